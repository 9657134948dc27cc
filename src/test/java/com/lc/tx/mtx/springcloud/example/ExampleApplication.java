/*
 * Boots the example with component scanning over com.lc.tx, and every Feign client uses
 * MtxFeignConfiguration by default.
 */
package com.lc.tx.mtx.springcloud.example;

import com.lc.tx.common.configure.TxConfig;
import com.lc.tx.mtx.springcloud.feign.MtxFeignConfiguration;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Bean;

/**
 * Example host: orders call the account service, here this same application, over loopback.
 */
@SpringBootApplication(scanBasePackages = "com.lc.tx")
@EnableFeignClients(defaultConfiguration = MtxFeignConfiguration.class)
public class ExampleApplication {

    @Bean
    public TxConfig txConfig() {
        // Limits the scan packages to this example's package; the test expects the scanned URL set
        // to be exactly /account/pay.
        return new TxConfig(ExampleApplication.class.getPackage().getName());
    }

    public static void main(final String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}

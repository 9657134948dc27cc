/*
 * Feign client for the example's account endpoints: pay carries Mtx with ExampleController as its
 * target, while header carries no Mtx, so tests can compare how the two are called.
 */
package com.lc.tx.mtx.springcloud.example;

import com.lc.tx.mtx.annotation.Mtx;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "account", url = "http://localhost:${server.port}")
public interface AccountClient {

    @Mtx(destination = "account", target = ExampleController.class)
    @RequestMapping("/account/pay")
    String pay(@RequestParam("amount") int amount);

    @RequestMapping("/account/header")
    String header();
}

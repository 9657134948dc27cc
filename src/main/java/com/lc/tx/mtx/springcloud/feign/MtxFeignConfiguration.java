package com.lc.tx.mtx.springcloud.feign;

import com.lc.tx.springcloud.feign.FeignConfiguration;

import feign.Feign;
import feign.InvocationHandlerFactory;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Scope;

/**
 * MtxFeignConfiguration feign configuration. <p> Registers the mtx request interceptor and the
 * invocation handler that collects the method parameters of the remote call.
 *
 */
public class MtxFeignConfiguration extends FeignConfiguration {


    /**
     * Feign builder with the mtx interceptor and invocation handler factory.
     *
     * @return Builder
     */
    @Bean
    @Scope("prototype")
    @ConditionalOnExpression(value = "${com.lc.tx.mtx.enabled:true}")
    public Feign.Builder feignBuilder() {
        // Prototype scope gives every feign client its own builder, so the interceptor and handler
        // factory are not shared across clients.
        return Feign
                .builder()
                .requestInterceptor(new MtxFeignInterceptor())
                .invocationHandlerFactory(invocationHandlerFactory());
    }

    /**
     * Factory creating a {@link MtxFeignHandler} for each feign target.
     *
     * @return InvocationHandlerFactory.
     */
    @Bean
    @ConditionalOnExpression(value = "${com.lc.tx.mtx.enabled:true}")
    public InvocationHandlerFactory invocationHandlerFactory() {
        // Called once per feign target; dispatch maps each interface method to the handler that
        // performs the HTTP call.
        return (target, dispatch) -> {
            MtxFeignHandler mtxFeignHandler = new MtxFeignHandler();
            mtxFeignHandler.setTarget(target);
            mtxFeignHandler.setHandlers(dispatch);
            return mtxFeignHandler;
        };
    }
}

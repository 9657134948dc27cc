/*
 * Spring AOP aspect that plugs the Spring Cloud interceptor into the shared mtx aspect base class.
 * Its Ordered contract is met by the inherited getOrder.
 */
package com.lc.tx.mtx.springcloud.interceptor;

import com.lc.tx.mtx.core.interceptor.AbstractMtxTxTransactionAspect;

import org.aspectj.lang.annotation.Aspect;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.Ordered;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class SpringCloudMtxTransactionAspect extends AbstractMtxTxTransactionAspect implements Ordered {

    /**
     * constructor.
     *
     * @param transactionInterceptor transactionInterceptor
     */
    @Autowired
    public SpringCloudMtxTransactionAspect(final SpringCloudMtxTransactionInterceptor transactionInterceptor) {
        // Spring injects the interceptor bean, and it is stored in the base class for use by the
        // advice.
        setTxTransactionInterceptor(transactionInterceptor);
    }
}

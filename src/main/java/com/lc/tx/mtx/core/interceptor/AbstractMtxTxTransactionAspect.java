/*
 * Routes each call to an Mtx-annotated method through the interceptor; a subclass must set that
 * interceptor before the first such call.
 */
package com.lc.tx.mtx.core.interceptor;

import com.lc.tx.core.interceptor.TxTransactionInterceptor;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.core.Ordered;

/**
 * Hands every method annotated Mtx to the transaction interceptor.
 */
@Aspect
public abstract class AbstractMtxTxTransactionAspect {

    /**
     * Null until the setter runs; an intercepted call before then throws NullPointerException.
     */
    private TxTransactionInterceptor txTransactionInterceptor;

    public void setTxTransactionInterceptor(final TxTransactionInterceptor txTransactionInterceptor) {
        this.txTransactionInterceptor = txTransactionInterceptor;
    }

    @Pointcut("@annotation(com.lc.tx.mtx.annotation.Mtx)")
    public void mtxInterceptor() {
    }

    /**
     * The interceptor, not this aspect, calls proceed, and its result or exception goes straight
     * back to the caller.
     */
    @Around("mtxInterceptor()")
    public Object interceptMtxMethod(final ProceedingJoinPoint pjp) throws Throwable {
        return txTransactionInterceptor.interceptor(pjp);
    }

    public int getOrder() {
        return Ordered.HIGHEST_PRECEDENCE;
    }
}

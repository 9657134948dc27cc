/*
 * Decides how an intercepted call proceeds and returns that call's result.
 */
package com.lc.tx.core.interceptor;

import org.aspectj.lang.ProceedingJoinPoint;

public interface TxTransactionInterceptor {

    Object interceptor(ProceedingJoinPoint pjp) throws Throwable;
}

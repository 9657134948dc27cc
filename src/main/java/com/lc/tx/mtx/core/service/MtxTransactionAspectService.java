package com.lc.tx.mtx.core.service;

import com.lc.tx.common.bean.context.TxTransactionContext;
import com.lc.tx.core.concurrent.treadlocal.TxTransactionContextLocal;
import com.lc.tx.mtx.core.service.engine.MtxTransactionEngine;

import java.util.Objects;

import org.aspectj.lang.ProceedingJoinPoint;
import org.springframework.stereotype.Component;

@Component
public class MtxTransactionAspectService {

    private final MtxTransactionEngine transactionEngine;

    public MtxTransactionAspectService(final MtxTransactionEngine transactionEngine) {
        this.transactionEngine = transactionEngine;
    }

    /**
     * A context already on the thread is kept; else the caller's context is bound for the call,
     * and with none a new transaction begins.
     */
    public Object invoke(final TxTransactionContext context, final ProceedingJoinPoint pjp) throws Throwable {
        TxTransactionContextLocal contextLocal = TxTransactionContextLocal.getInstance();
        // An outer transaction or context already bound wins. The caller's context is ignored and
        // nothing is cleared here; its owner removes it.
        if (Objects.nonNull(contextLocal.get())) {
            return pjp.proceed();
        }
        if (Objects.isNull(context)) {
            // The engine binds and removes its own context.
            return transactionEngine.begin(pjp);
        }
        // Removed in finally, so the thread does not keep this context after the call, even when
        // the method throws.
        contextLocal.set(context);
        try {
            return pjp.proceed();
        } finally {
            contextLocal.remove();
        }
    }
}

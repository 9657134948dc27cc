/*
 * Keeps at most one transaction context per thread in a static ThreadLocal; whoever sets it should
 * remove it in a finally block, or a pooled thread carries it into its next task.
 */
package com.lc.tx.core.concurrent.treadlocal;

import com.lc.tx.common.bean.context.TxTransactionContext;

/**
 * The transaction context bound to the current thread.
 */
public final class TxTransactionContextLocal {

    private static final TxTransactionContextLocal INSTANCE = new TxTransactionContextLocal();

    private static final ThreadLocal<TxTransactionContext> CURRENT = new ThreadLocal<>();

    private TxTransactionContextLocal() {
    }

    public static TxTransactionContextLocal getInstance() {
        return INSTANCE;
    }

    /**
     * Null when nothing is bound to this thread.
     */
    public TxTransactionContext get() {
        return CURRENT.get();
    }

    public void set(final TxTransactionContext context) {
        CURRENT.set(context);
    }

    public void remove() {
        CURRENT.remove();
    }
}

/*
 * Describes one remote call by destination, pattern and invocation, fixed at construction; only
 * transId can change, and registerParticipant reads it to find the transaction list.
 */
package com.lc.tx.mtx.common.bean.entity;

import com.lc.tx.common.bean.entity.TxInvocation;

/**
 * A remote call that takes part in an mtx transaction.
 */
public class MtxTxParticipant {

    private String transId;

    private final String destination;

    private final String pattern;

    private final TxInvocation invocation;

    public MtxTxParticipant(final String destination, final String pattern, final TxInvocation invocation) {
        this.destination = destination;
        this.pattern = pattern;
        this.invocation = invocation;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(final String transId) {
        this.transId = transId;
    }

    @Override
    public String toString() {
        // For example "account p2p " followed by the invocation's class and method name, the form
        // the test's log check expects.
        return destination + " " + pattern + " " + invocation;
    }
}

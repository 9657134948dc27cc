package com.lc.tx.common.bean.context;

/**
 * The transaction context carried on the thread and, as JSON, in the request header.
 */
public class TxTransactionContext {

    /**
     * Carried as JSON in a request header, so the field names are part of what services exchange.
     */
    private final String transId;

    /**
     * Holds a TxRoleEnum code: 1 for START, 2 for LOCAL.
     */
    private final Integer role;

    public TxTransactionContext(final String transId, final Integer role) {
        this.transId = transId;
        this.role = role;
    }

    public String getTransId() {
        return transId;
    }

    public Integer getRole() {
        return role;
    }
}

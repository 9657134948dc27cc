package com.lc.tx.common.enums;

/**
 * The role of a service in a transaction.
 */
public enum TxRoleEnum {

    /**
     * the transaction was begun here.
     */
    START(1),

    /**
     * a context of this service's own, used as is.
     */
    LOCAL(2);

    /**
     * These codes travel in TxTransactionContext.role, so renumbering changes contexts exchanged
     * between services.
     */
    private final Integer code;

    TxRoleEnum(final Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}

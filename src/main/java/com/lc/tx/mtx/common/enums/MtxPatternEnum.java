/*
 * Two messaging patterns, each with a lowercase code; P2P's code p2p is the one the example's
 * participant log shows.
 */
package com.lc.tx.mtx.common.enums;

/**
 * The messaging patterns.
 */
public enum MtxPatternEnum {

    P2P("p2p"),

    TOPIC("topic");

    private final String code;

    MtxPatternEnum(final String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

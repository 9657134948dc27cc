package com.lc.tx.core.service;

import com.lc.tx.common.configure.TxConfig;

import java.util.Set;

/**
 * Knows the URLs of the remote calls that take part in transactions.
 */
public interface TxService {

    /**
     * Called by TxTransactionBootstrap at startup, before getUrls is used.
     */
    void init(TxConfig txConfig);

    Set<String> getUrls();
}

package com.lc.tx.common.configure;

/**
 * The application's settings for the transaction module.
 */
public class TxConfig {

    private final String[] scanBasePackages;

    /**
     * Called with no packages, the array is empty rather than null.
     */
    public TxConfig(final String... scanBasePackages) {
        this.scanBasePackages = scanBasePackages;
    }

    public String[] getScanBasePackages() {
        return scanBasePackages;
    }
}

package com.lc.tx.core.helper;

import com.lc.tx.core.service.TxService;

import org.apache.commons.lang3.StringUtils;

public final class TxHelper {

    private TxHelper() {
    }

    /**
     * Whether the request URL, before its query string, ends with a URL held by the named service.
     *
     * @param serviceBeanName the TxService bean name
     * @param url             the request URL
     * @return true for a transactional URL
     */
    public static boolean isTx(final String serviceBeanName, final String url) {
        // Drops the query string, so "/account/pay?amount=5" matches the URL "/account/pay". A URL
        // with no "?" is kept whole.
        String path = StringUtils.substringBefore(url, "?");
        return SpringBeanUtil.getInstance().getBean(serviceBeanName, TxService.class).getUrls().stream().anyMatch(path::endsWith);
    }
}

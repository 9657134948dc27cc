/*
 * An eager singleton holds the application context that TxTransactionBootstrap stores at startup,
 * and each lookup is passed to that context.
 */
package com.lc.tx.core.helper;

import org.springframework.context.ApplicationContext;

/**
 * Gives code that Spring does not create the beans of the application context.
 */
public final class SpringBeanUtil {

    private static final SpringBeanUtil INSTANCE = new SpringBeanUtil();

    /**
     * Null until setApplicationContext runs, so either getBean called before then throws
     * NullPointerException.
     */
    private ApplicationContext applicationContext;

    private SpringBeanUtil() {
    }

    public static SpringBeanUtil getInstance() {
        return INSTANCE;
    }

    public void setApplicationContext(final ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    public <T> T getBean(final Class<T> type) {
        return applicationContext.getBean(type);
    }

    /**
     * Looks the bean up by name and checks its type, as TxHelper does with a TxService bean name.
     */
    public <T> T getBean(final String name, final Class<T> type) {
        return applicationContext.getBean(name, type);
    }
}

/*
 * Runs once, during startup, when Spring hands this component its application context.
 */
package com.lc.tx.core.bootstrap;

import com.lc.tx.common.configure.TxConfig;
import com.lc.tx.core.helper.SpringBeanUtil;
import com.lc.tx.core.service.TxService;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Hands the application context to SpringBeanUtil and initialises every TxService with the
 * application's TxConfig.
 */
@Component
public class TxTransactionBootstrap implements ApplicationContextAware {

    private final TxConfig txConfig;

    public TxTransactionBootstrap(final TxConfig txConfig) {
        this.txConfig = txConfig;
    }

    @Override
    public void setApplicationContext(final ApplicationContext applicationContext) {
        // Stored first, so a TxService that looks up beans through SpringBeanUtil inside its init
        // call finds this context already set.
        SpringBeanUtil.getInstance().setApplicationContext(applicationContext);
        // getBeansOfType builds any TxService bean not yet created; with no such bean, nothing is
        // initialised.
        applicationContext.getBeansOfType(TxService.class).values().forEach(service -> service.init(txConfig));
    }
}

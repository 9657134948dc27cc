/*
 * Runs as a Feign request interceptor on outgoing requests. For URLs judged transactional, it
 * serializes the thread's transaction context to JSON and adds it as a request header. Other
 * requests are left unchanged.
 */
package com.lc.tx.mtx.springcloud.feign;

import com.lc.tx.common.bean.context.TxTransactionContext;
import com.lc.tx.common.utils.GsonUtil;
import com.lc.tx.core.concurrent.treadlocal.TxTransactionContextLocal;
import com.lc.tx.core.helper.TxHelper;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;

/**
 * MtxFeignInterceptor feign Interceptor. <p> Passes the current mtx transaction context to the remote
 * service in a request header.
 *
 */
@Configuration
public class MtxFeignInterceptor implements RequestInterceptor {

    private Logger log = LoggerFactory.getLogger(this.getClass());

    /**
     * Filter Processing.
     *
     * @param requestTemplate requestTemplate.
     */
    @Override
    public void apply(final RequestTemplate requestTemplate) {
        String requestUrl = requestTemplate.request().url();
        // This string equals the bean name given to MtxService, whose scanned URLs define which
        // requests count as mtx calls.
        String service = "mtxService";
        // Requests that are not mtx calls return here with no header added.
        if (!TxHelper.isTx(service, requestUrl)) {
            return;
        }
        log.debug("== tcc request template url ==> {}.", requestUrl);
        log.debug("== mtx feign interceptor Thread ID: " + Thread.currentThread().getId());
        log.debug("<=========================== start mtx request template header ===========================>");
        TxTransactionContext transactionContext = TxTransactionContextLocal.getInstance().get();
        final String contextStr = GsonUtil.getInstance().toJson(transactionContext);
        // The receiving side reads the context back from this exact header name in
        // SpringCloudMtxTransactionInterceptor, so the two must stay equal.
        String key = "X-Lc_mtx_transaction_context";
        log.debug("== set mtx transaction header name:{} value:{}.", key, contextStr);
        requestTemplate.header(key, contextStr);
        log.debug("<=========================== end mtx request template header ===========================>");
    }

}

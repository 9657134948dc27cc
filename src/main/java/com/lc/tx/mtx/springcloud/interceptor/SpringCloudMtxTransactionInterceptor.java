/*
 * Resolves the transaction context for an intercepted method, then passes it with the join point
 * to MtxTransactionAspectService. A context already on the thread with LOCAL role is used as is.
 * Otherwise the JSON context from the header that MtxFeignInterceptor sets is parsed. When that
 * header is absent or blank, the thread's non-local context or null is passed on.
 */
package com.lc.tx.mtx.springcloud.interceptor;

import com.lc.tx.common.bean.context.TxTransactionContext;
import com.lc.tx.common.enums.TxRoleEnum;
import com.lc.tx.common.utils.GsonUtil;
import com.lc.tx.core.concurrent.treadlocal.TxTransactionContextLocal;
import com.lc.tx.core.interceptor.TxTransactionInterceptor;
import com.lc.tx.mtx.core.service.MtxTransactionAspectService;

import java.util.Objects;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Component
public class SpringCloudMtxTransactionInterceptor implements TxTransactionInterceptor {

    private final MtxTransactionAspectService transactionAspectService;

    @Autowired
    public SpringCloudMtxTransactionInterceptor(final MtxTransactionAspectService transactionAspectService) {
        this.transactionAspectService = transactionAspectService;
    }

    /**
     * mtx transaction interceptor.
     *
     * @param pjp pjp
     * @return Object
     * @throws Throwable throwable.
     */
    @Override
    public Object interceptor(final ProceedingJoinPoint pjp) throws Throwable {
        TxTransactionContext transactionContext = TxTransactionContextLocal.getInstance().get();
        // A thread context with LOCAL role takes priority over any incoming header.
        if (Objects.nonNull(transactionContext) && TxRoleEnum.LOCAL.getCode().equals(transactionContext.getRole())) {
            transactionContext = TxTransactionContextLocal.getInstance().get();
        } else {
            // Null when no request is bound to the thread, as outside a web request.
            RequestAttributes requestAttributes = RequestContextHolder.getRequestAttributes();
            // The cast assumes the bound attributes are servlet request attributes.
            HttpServletRequest request = Objects.isNull(requestAttributes) ? null : ((ServletRequestAttributes) requestAttributes).getRequest();
            String context = Objects.isNull(request) ? null : request.getHeader("X-Lc_mtx_transaction_context");
            // With a single argument this is true only for a non-null, non-empty, non-whitespace
            // value; a present header then replaces any non-local thread context.
            if (StringUtils.isNoneBlank(context)) {
                transactionContext = GsonUtil.getInstance().fromJson(context, TxTransactionContext.class);
            }
        }
        // The service receives whichever context was resolved above, possibly null.
        return transactionAspectService.invoke(transactionContext, pjp);
    }
}

/*
 * Wraps each method call on a Feign client proxy. Calls to methods declared by Object run on this
 * handler itself. Methods without Mtx go straight to Feign's per-method handler. Mtx methods first
 * register a participant with the transaction engine and then make the remote call. The factory in
 * MtxFeignConfiguration sets target and handlers right after construction, so both are in place
 * before invoke runs.
 */
package com.lc.tx.mtx.springcloud.feign;

import com.lc.tx.common.bean.context.TxTransactionContext;
import com.lc.tx.common.bean.entity.TxInvocation;
import com.lc.tx.core.concurrent.treadlocal.TxTransactionContextLocal;
import com.lc.tx.core.helper.SpringBeanUtil;
import com.lc.tx.mtx.annotation.Mtx;
import com.lc.tx.mtx.common.bean.entity.MtxTxParticipant;
import com.lc.tx.mtx.core.service.engine.MtxTransactionEngine;

import feign.InvocationHandlerFactory;
import feign.Target;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MtxFeignHandler.
 *
 */
public class MtxFeignHandler implements InvocationHandler {

    private Target<?> target;

    private Map<Method, InvocationHandlerFactory.MethodHandler> handlers;

    private Logger log = LoggerFactory.getLogger(this.getClass());

    /**
     * invoke.
     *
     * @param proxy  proxy
     * @param method method
     * @param args   args
     * @return obj
     * @throws Throwable throwable
     */
    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
        // Methods such as toString, equals and hashCode are answered by this handler instead of
        // being sent as remote requests.
        if (Object.class.equals(method.getDeclaringClass())) {
            return method.invoke(this, args);
        }
        Mtx mtx = method.getAnnotation(Mtx.class);
        if (Objects.isNull(mtx)) {
            log.debug("non mtx method invoke {}.{}.", method.getDeclaringClass().getName(), method.getName());
            return handlers.get(method).invoke(args);
        }
        // Any failure, including a failed remote call, is logged and rethrown to the caller.
        try {
            // The engine is looked up from the Spring context on each Mtx call rather than held in
            // a field.
            MtxTransactionEngine transactionEngine = SpringBeanUtil.getInstance().getBean(MtxTransactionEngine.class);
            MtxTxParticipant participant = buildParticipant(mtx, method, args);
            // buildParticipant returns null when the thread holds no transaction context; the
            // remote call then still runs, just without registration.
            if (Objects.nonNull(participant)) {
                // Registration happens before the remote call, so the participant is recorded even
                // when that call then fails.
                transactionEngine.registerParticipant(participant);
            }
            log.debug("mtx method invoke {}.{}.", method.getDeclaringClass().getName(), method.getName());
            return handlers.get(method).invoke(args);
        } catch (Throwable throwable) {
            log.error("feign invoke error", throwable);
            throw throwable;
        }
    }

    /**
     * build mtx invocation participant.
     *
     * @param mtx    mtx
     * @param method method
     * @param args   args
     * @return mtx participant
     */
    private MtxTxParticipant buildParticipant(final Mtx mtx, final Method method, final Object[] args) {
        TxTransactionContext transactionContext = TxTransactionContextLocal.getInstance().get();
        if (Objects.nonNull(transactionContext)) {
            // The invocation records the Mtx target, method name, parameter types and the actual
            // arguments.
            TxInvocation invocation = new TxInvocation(mtx.target(), method.getName(), method.getParameterTypes(), args);
            String pattern = mtx.pattern().getCode();
            MtxTxParticipant participant = new MtxTxParticipant(mtx.destination(), pattern, invocation);
            // The trans id ties the participant to the transaction currently bound to this thread.
            participant.setTransId(transactionContext.getTransId());
            return participant;
        }
        return null;
    }

    public void setTarget(final Target<?> target) {
        this.target = target;
    }

    public void setHandlers(final Map<Method, InvocationHandlerFactory.MethodHandler> handlers) {
        this.handlers = handlers;
    }
}

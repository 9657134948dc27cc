package com.lc.tx.mtx.core.service.engine;

import com.lc.tx.common.bean.context.TxTransactionContext;
import com.lc.tx.common.enums.TxRoleEnum;
import com.lc.tx.core.concurrent.treadlocal.TxTransactionContextLocal;
import com.lc.tx.mtx.common.bean.entity.MtxTxParticipant;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.aspectj.lang.ProceedingJoinPoint;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Holds the mtx transactions begun in this application and their participants.
 */
@Component
public class MtxTransactionEngine {

    /**
     * Keys are only the transactions begun here, from begin until its finally; participants of
     * other transactions are not kept.
     */
    private final Map<String, List<MtxTxParticipant>> transactions = new ConcurrentHashMap<>();

    private Logger log = LoggerFactory.getLogger(this.getClass());

    /**
     * Begins a transaction on the current thread and runs the starter's method in it.
     */
    public Object begin(final ProceedingJoinPoint pjp) throws Throwable {
        String transId = UUID.randomUUID().toString();
        // A CopyOnWriteArrayList lets participants be added concurrently while the list can still
        // be printed without locking.
        transactions.put(transId, new CopyOnWriteArrayList<>());
        // Overwrites any context on the thread; the shown caller comes here only when none is
        // bound.
        TxTransactionContextLocal.getInstance().set(new TxTransactionContext(transId, TxRoleEnum.START.getCode()));
        try {
            return pjp.proceed();
        } finally {
            // Both the context and the map entry are cleared even when the method throws, so
            // neither outlives the call.
            TxTransactionContextLocal.getInstance().remove();
            // remove returns the list, so the log shows its participants, e.g. "[account p2p
            // ...ExampleController.pay]".
            log.info("mtx transaction {} ended, participants {}", transId, transactions.remove(transId));
        }
    }

    /**
     * Adds the participant to its transaction, when this engine holds that transaction.
     */
    public void registerParticipant(final MtxTxParticipant participant) {
        List<MtxTxParticipant> participants = transactions.get(participant.getTransId());
        // A transaction that is unknown or already ended is skipped without error.
        if (participants != null) {
            participants.add(participant);
        }
    }
}

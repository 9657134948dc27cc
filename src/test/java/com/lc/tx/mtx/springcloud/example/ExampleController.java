/*
 * Plays both sides: /order/create starts a transaction and calls pay over Feign, /account/pay acts
 * as provider, and /account/header echoes the context header so tests can see whether it was sent.
 */
package com.lc.tx.mtx.springcloud.example;

import com.lc.tx.core.concurrent.treadlocal.TxTransactionContextLocal;
import com.lc.tx.mtx.annotation.Mtx;

import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ExampleController {

    private final AccountClient accountClient;

    public ExampleController(final AccountClient accountClient) {
        this.accountClient = accountClient;
    }

    @Mtx
    @RequestMapping("/account/pay")
    public String pay(@RequestParam("amount") final int amount) {
        // Zero and below are rejected; the test expects the resulting error to reach the Feign
        // caller as FeignException.
        if (amount <= 0) {
            throw new IllegalArgumentException("amount must be positive");
        }
        // Needs a context bound on this thread; the returned id shows which transaction the
        // provider ran in.
        return TxTransactionContextLocal.getInstance().get().getTransId();
    }

    @RequestMapping("/account/header")
    public String header(@RequestHeader(value = "X-Lc_mtx_transaction_context", defaultValue = "none") final String context) {
        return context;
    }

    @Mtx
    @RequestMapping("/order/create")
    public String create(@RequestParam("amount") final int amount) {
        // The starter's id comes first, then pay's answer, so a shared transaction yields two
        // equal ids.
        return TxTransactionContextLocal.getInstance().get().getTransId() + " " + accountClient.pay(amount);
    }
}

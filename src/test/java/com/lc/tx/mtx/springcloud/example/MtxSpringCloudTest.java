/*
 * Boots the example on its defined port and drives it through the Feign client and a
 * TestRestTemplate. It checks the scanned URL set, the client's invocation handler, the disabled
 * switch, context propagation and participant registration. The participant checks read captured
 * standard output for the line MtxTransactionEngine logs when a transaction ends.
 */
package com.lc.tx.mtx.springcloud.example;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lc.tx.common.bean.context.TxTransactionContext;
import com.lc.tx.common.enums.TxRoleEnum;
import com.lc.tx.core.concurrent.treadlocal.TxTransactionContextLocal;
import com.lc.tx.mtx.springcloud.feign.MtxFeignConfiguration;
import com.lc.tx.mtx.springcloud.feign.MtxFeignHandler;
import com.lc.tx.mtx.springcloud.service.MtxService;

import feign.Feign;
import feign.FeignException;
import feign.InvocationHandlerFactory;

import java.lang.reflect.Proxy;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.test.util.AopTestUtils;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
@ExtendWith(OutputCaptureExtension.class)
class MtxSpringCloudTest {

    @Autowired
    private MtxService mtxService;

    @Autowired
    private AccountClient accountClient;

    @Autowired
    private TestRestTemplate restTemplate;

    @Test
    void startUpScansMtxUrlsAndBuildsFeignClientsWithTheMtxHandler() {
        assertEquals(Set.of("/account/pay"), mtxService.getUrls());
        // AopTestUtils unwraps any Spring proxy, so the invocation handler of the Feign JDK proxy
        // underneath can be inspected.
        assertTrue(Proxy.getInvocationHandler(AopTestUtils.getUltimateTargetObject(accountClient)) instanceof MtxFeignHandler);
    }

    @Test
    void disabledMtxCreatesNoFeignBuilderOrHandlerFactory() {
        // Starts a bare context holding only the Feign configuration, with the switch set to
        // false, instead of the whole application.
        new ApplicationContextRunner().withUserConfiguration(MtxFeignConfiguration.class)
                .withPropertyValues("com.lc.tx.mtx.enabled=false")
                .run(context -> assertThat(context).doesNotHaveBean(Feign.Builder.class).doesNotHaveBean(InvocationHandlerFactory.class));
    }

    @Test
    void starterAndProviderShareOneTransactionThatRegistersTheParticipant(final CapturedOutput output) {
        // UUIDs hold no spaces, so the split yields exactly the starter's id and the id that pay
        // returned.
        String[] transIds = restTemplate.getForObject("/order/create?amount=5", String.class).split(" ");
        assertEquals(transIds[0], transIds[1]);
        assertParticipantLogged(output, transIds[0]);
    }

    @Test
    void failedRemoteCallReachesTheCaller() {
        // An amount of 0 fails the controller's check, and the error status comes back to the
        // caller as FeignException.
        assertThrows(FeignException.class, () -> accountClient.pay(0));
    }

    @Test
    void contextHeaderGoesWithMtxCallsOnlyAndLocalContextIsKept() {
        // A LOCAL context bound on the test thread must be the one pay sees, while header, which
        // has no Mtx, must get no context header and so returns the default none.
        TxTransactionContextLocal.getInstance().set(new TxTransactionContext("local", TxRoleEnum.LOCAL.getCode()));
        try {
            assertEquals("local", accountClient.pay(5));
            assertEquals("none", accountClient.header());
        } finally {
            TxTransactionContextLocal.getInstance().remove();
        }
    }

    @Test
    void mtxCallOutsideAWebRequestBeginsATransaction(final CapturedOutput output) {
        assertParticipantLogged(output, accountClient.pay(5));
        // The engine's finally block removes the context it bound, so the test thread ends up
        // empty.
        assertNull(TxTransactionContextLocal.getInstance().get());
    }

    private static void assertParticipantLogged(final CapturedOutput output, final String transId) {
        // Matches the engine's log line; the list prints destination, pattern code, then the
        // invocation's class and method name.
        assertTrue(output.getOut().contains("mtx transaction " + transId + " ended, participants [account p2p "
                + ExampleController.class.getName() + ".pay]"));
    }
}

/*
 * Registered under the bean name mtxService, the name MtxFeignInterceptor passes to TxHelper.isTx.
 * It scans the configured packages once for Feign client methods marked Mtx and collects their
 * request URLs into the set returned by getUrls.
 */
package com.lc.tx.mtx.springcloud.service;

import com.lc.tx.common.configure.TxConfig;
import com.lc.tx.common.utils.ReflectionUtil;
import com.lc.tx.core.service.TxService;
import com.lc.tx.mtx.annotation.Mtx;
import com.lc.tx.springcloud.utils.AnnotationUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestMapping;

@Component("mtxService")
public class MtxService implements TxService {

    /**
     * The set is static and shared by every instance, while the init flag belongs to each
     * instance; getUrls hands out this set itself.
     */
    private static final Set<String> urls = new HashSet<>();

    private boolean init = false;

    private Logger log = LoggerFactory.getLogger(this.getClass());

    @Override
    public void init(final TxConfig txConfig) {
        // Later calls skip rescanning, so the URL set reflects the packages given on the first
        // call.
        if (init) {
            return;
        }
        log.debug("Reflections for packages {}.", Arrays.toString(txConfig.getScanBasePackages()));
        // The RequestMapping annotations of Mtx methods on FeignClient types are gathered and then
        // turned into URLs by AnnotationUtil.
        List<RequestMapping> requestMappingList = ReflectionUtil.getTxMethod(FeignClient.class, Mtx.class, RequestMapping.class,
                txConfig.getScanBasePackages());
        urls.addAll(AnnotationUtil.getTxUrl(requestMappingList));
        init = true;
        log.debug("tx urls ==> {}.", urls);
    }

    @Override
    public Set<String> getUrls() {
        return urls;
    }
}

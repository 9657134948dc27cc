package com.lc.tx.springcloud.feign;

/**
 * The base of the Feign configurations of the transaction modules.
 */
public class FeignConfiguration {
}

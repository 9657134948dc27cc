package com.lc.tx.mtx.annotation;

import com.lc.tx.mtx.common.enums.MtxPatternEnum;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that takes part in an mtx transaction: a remote call on a Feign client, or the
 * method of a service that begins or joins one.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Mtx {

    /**
     * the destination the message goes to.
     */
    String destination() default "";

    /**
     * the messaging pattern.
     */
    MtxPatternEnum pattern() default MtxPatternEnum.P2P;

    /**
     * the class that the participant's invocation names.
     */
    Class<?> target() default Object.class;
}

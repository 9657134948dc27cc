/*
 * Holds a target class, method name, parameter types and arguments, all fixed at construction;
 * only the class and method name show up in toString.
 */
package com.lc.tx.common.bean.entity;

/**
 * The method call that a participant stands for.
 */
public class TxInvocation {

    private final Class<?> targetClass;

    private final String methodName;

    private final Class<?>[] parameterTypes;

    private final Object[] args;

    public TxInvocation(final Class<?> targetClass, final String methodName, final Class<?>[] parameterTypes, final Object[] args) {
        this.targetClass = targetClass;
        this.methodName = methodName;
        this.parameterTypes = parameterTypes;
        this.args = args;
    }

    @Override
    public String toString() {
        // Gives the fully qualified class name, a dot and the method name, e.g.
        // com.lc.tx.mtx.springcloud.example.ExampleController.pay.
        return targetClass.getName() + "." + methodName;
    }
}

package com.lc.tx.common.utils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.reflections.Reflections;

public final class ReflectionUtil {

    private ReflectionUtil() {
    }

    /**
     * Finds the types in the packages that carry the type annotation, their methods that carry the
     * method annotation, and returns the result annotation of each such method.
     */
    public static <T extends Annotation> List<T> getTxMethod(final Class<? extends Annotation> typeAnnotation,
                                                            final Class<? extends Annotation> methodAnnotation,
                                                            final Class<T> resultAnnotation, final String[] packages) {
        // Empty, never null, when no type or method matches.
        List<T> result = new ArrayList<>();
        // The cast passes each package name as a separate Reflections parameter.
        for (Class<?> type : new Reflections((Object[]) packages).getTypesAnnotatedWith(typeAnnotation)) {
            // Only methods declared on the type itself, private ones included; inherited methods
            // are not scanned.
            for (Method method : type.getDeclaredMethods()) {
                // A method needs both annotations; when the two classes are the same, one
                // annotation is enough.
                if (method.isAnnotationPresent(methodAnnotation) && method.isAnnotationPresent(resultAnnotation)) {
                    result.add(method.getAnnotation(resultAnnotation));
                }
            }
        }
        return result;
    }
}

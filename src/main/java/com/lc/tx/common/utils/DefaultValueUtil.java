package com.lc.tx.common.utils;

import java.lang.reflect.Array;

public final class DefaultValueUtil {

    private DefaultValueUtil() {
    }

    /**
     * The default value of a type: 0, false or '\0' for a primitive, null otherwise.
     *
     * @param type type
     * @return default value
     */
    public static Object getDefaultValue(final Class<?> type) {
        return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
    }
}

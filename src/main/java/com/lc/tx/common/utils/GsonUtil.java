/*
 * An eager singleton wraps one Gson instance to turn objects into JSON and back; the private
 * constructor keeps INSTANCE the only one.
 */
package com.lc.tx.common.utils;

import com.google.gson.Gson;

public final class GsonUtil {

    private static final GsonUtil INSTANCE = new GsonUtil();

    private final Gson gson = new Gson();

    private GsonUtil() {
    }

    public static GsonUtil getInstance() {
        return INSTANCE;
    }

    public String toJson(final Object object) {
        return gson.toJson(object);
    }

    public <T> T fromJson(final String json, final Class<T> type) {
        return gson.fromJson(json, type);
    }
}

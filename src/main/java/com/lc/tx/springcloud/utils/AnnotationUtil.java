package com.lc.tx.springcloud.utils;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.web.bind.annotation.RequestMapping;

public final class AnnotationUtil {

    private AnnotationUtil() {
    }

    /**
     * The URLs, value and path, of the mappings.
     *
     * @param requestMappings mappings
     * @return urls
     */
    public static List<String> getTxUrl(final List<RequestMapping> requestMappings) {
        // Reads both attributes. Every URL of every mapping is listed, duplicates are kept, and a
        // mapping with neither contributes nothing.
        return requestMappings.stream()
                .flatMap(mapping -> Stream.concat(Arrays.stream(mapping.value()), Arrays.stream(mapping.path())))
                .collect(Collectors.toList());
    }
}

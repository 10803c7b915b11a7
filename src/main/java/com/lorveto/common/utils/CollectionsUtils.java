/*
 * Null-safe emptiness check, where a null map counts as empty.
 */
package com.lorveto.common.utils;

import java.util.Map;

/**
 * 集合工具类
 */
public class CollectionsUtils {

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}

/*
 * Passes objects between components through one static map keyed by an integer; get removes the
 * entry, so each stored object comes back once and later lookups give null.
 */
package com.lorveto.common.utils;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

public class IntentEx {
    @SuppressLint("UseSparseArrays")
    private static Map<Integer, Object> intent = new HashMap<Integer, Object>();

    public static void put(Integer hashCode, Object obj) {
        intent.put(hashCode, obj);
    }

    public static Object get(Integer hashCode) {
        return intent.remove(hashCode);
    }
}

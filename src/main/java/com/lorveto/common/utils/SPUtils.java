/*
 * Reads and writes key-value pairs in named SharedPreferences files, where the first argument of
 * every method picks the file. Each call looks the file up again through the shared Context.
 * Writers build an editor, apply one change and commit synchronously, returning whether the write
 * succeeded.
 */
package com.lorveto.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * SharedPreferences帮助类，目的是以不同名称的xml存储。
 */
public class SPUtils extends BaseUtils {
    /**
     * Private mode keeps the files readable only by this app.
     */
    private final static int MODE = Context.MODE_PRIVATE;

    private static SharedPreferences getSP(String name) {
        return getContext().getSharedPreferences(name, MODE);
    }

    /**
     * Each call gives a new editor whose changes are lost unless the caller commits or applies
     * them.
     */
    public static Editor getEditor(String name) {
        return getSP(name).edit();
    }

    /**
     * 获取值。 <br>
     * 若对应key不存在,返回defValue
     */
    public static boolean getBoolen(String name, String key, boolean defValue) {
        // Returns defValue only when the key is missing; a key stored under another type throws
        // ClassCastException.
        return getSP(name).getBoolean(key, defValue);
    }

    /**
     * 获取值。 <br>
     * 若对应key不存在,返回defValue
     */
    public static int getInt(String name, String key, int defValue) {
        return getSP(name).getInt(key, defValue);
    }

    /**
     * 获取值。 <br>
     * 若对应key不存在,返回defValue
     */
    public static float getFloat(String name, String key, float defValue) {
        return getSP(name).getFloat(key, defValue);
    }

    /**
     * 获取值。 <br>
     * 若对应key不存在,返回defValue
     */
    public static long getLong(String name, String key, long defValue) {
        return getSP(name).getLong(key, defValue);
    }

    /**
     * 获取值。 <br>
     * 若对应key不存在,返回defValue
     */
    public static String getString(String name, String key, String defValue) {
        return getSP(name).getString(key, defValue);
    }

    /**
     * 获取值。
     */
    public static Map<String, ?> getAll(String name) {
        return getSP(name).getAll();
    }

    /**
     * 保存值。
     */
    public static boolean putAll(String name, Map<String, String> params) {
        // When CollectionsUtils reports the map empty, nothing is written and true is returned.
        if (CollectionsUtils.isEmpty(params)) {
            return true;
        }
        Iterator<Entry<String, String>> it = params.entrySet().iterator();
        // All entries share this one editor and the single commit below, so they are saved
        // together; every value is stored as a String.
        Editor spEdit = getEditor(name);
        while (it.hasNext()) {
            Entry<String, String> entry = it.next();
            spEdit.putString(entry.getKey(), entry.getValue());
        }
        return spEdit.commit();
    }

    /**
     * 清除所有数据
     */
    public static boolean clear(String name) {
        // Removes every key in the named file, not just keys written through this class.
        return getEditor(name).clear().commit();
    }

    /**
     * 删除一个属性
     */
    public static boolean remove(String name, String key) {
        // Only the given key is removed; other entries in the file stay.
        return getEditor(name).remove(key).commit();
    }

    /**
     * 保存值。
     */
    public static boolean putBoolen(String name, String key, boolean value) {
        // The put methods commit at once on the calling thread, so the disk write blocks it until
        // done.
        return getEditor(name).putBoolean(key, value).commit();
    }

    /**
     * 保存值。
     */
    public static boolean putInt(String name, String key, int value) {
        return getEditor(name).putInt(key, value).commit();
    }

    /**
     * 保存值。
     */
    public static boolean putFloat(String name, String key, float value) {
        return getEditor(name).putFloat(key, value).commit();
    }

    /**
     * 保存值。
     */
    public static boolean putLong(String name, String key, long value) {
        return getEditor(name).putLong(key, value).commit();
    }

    /**
     * 保存值。
     */
    public static boolean putString(String name, String key, String value) {
        return getEditor(name).putString(key, value).commit();
    }

}

/*
 * Small string checks that accept null.
 */
package com.lorveto.common.utils;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * 两个字符串是否相等（都为null也算相等）
     */
    public static boolean isEqual(String s1, String s2) {
        return s1 == null ? s2 == null : s1.equals(s2);
    }

    /**
     * 是否为大陆手机号：1[3-9]开头的11位数字
     */
    public static boolean isPhone(String mobile) {
        // matches() needs the whole string to fit, so surrounding spaces or a +86 prefix fail.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}

/*
 * Computes the request signature for a parameter map; because the sign entry itself is skipped,
 * signing a map that already holds a sign gives the same result.
 */
package com.lorveto.common.utils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 网关请求签名：参数名排序后按 secret+k1v1k2v2...+secret 拼接，取MD5大写
 */
public class SignUtils {

    public static String sign(Map<String, String> params, String secret) {
        List<String> keys = new ArrayList<String>(params.keySet());
        // Sorting in String natural order makes the result independent of HashMap iteration order.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder(secret);
        for (String key : keys) {
            String value = params.get(key);
            // Null values and the sign entry are left out; an empty map yields the MD5 of
            // secret+secret.
            if ("sign".equals(key) || value == null) {
                continue;
            }
            sb.append(key).append(value);
        }
        sb.append(secret);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // & 0xff stops negative bytes from sign-extending; each byte becomes two uppercase
                // hex digits, giving 32 characters.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Checked exceptions from the digest lookup or encoding are rethrown unchecked.
            throw new RuntimeException(e);
        }
    }
}

/*
 * Returns the current time as a string of whole epoch seconds.
 */
package com.lorveto.common.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期时间处理
 */
public class DatetimeUtils {
    /**
     * 获取cst时间
     */
    //获取系统当前北京时间（秒）
    @SuppressLint("SimpleDateFormat")
    public static String getTimeStamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        Date d = new Date();
        String s = sdf.format(d);
        String re_time = null;
        try {
            // Formatting and parsing with the same GMT+8 zone cancel out, so only milliseconds are
            // dropped: 12:00:00.750 parses back to 12:00:00, the same seconds the fallback below
            // would give.
            re_time = String.valueOf(sdf.parse(s).getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
            re_time = String.valueOf(System.currentTimeMillis() / 1000);
        }
        return re_time;
    }

}

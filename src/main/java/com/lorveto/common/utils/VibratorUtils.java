/*
 * Vibrates the device for the given milliseconds, using the system vibrator service from the
 * caller's Context.
 */
package com.lorveto.common.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * Vibrator 振动器
 * 处理振动器的振动
 */
public class VibratorUtils {

    private static Vibrator vibrator;

    public static void vibrar(Context context, int time) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(time);
    }

}

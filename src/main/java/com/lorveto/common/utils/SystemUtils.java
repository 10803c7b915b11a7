/*
 * Reads the app's own package info through the context from BaseUtils to give the version name and
 * version code, or "" and 0 when the package is not found. It also finds the current process name
 * in three steps: this pid among the running app processes, then the API 28 process-name call,
 * then the package name.
 */
package com.lorveto.common.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;

/**
 * 系统信息：应用版本、当前进程名
 */
public class SystemUtils extends BaseUtils {

    /**
     * Flag 0 asks for no extra package data. NameNotFoundException becomes null, which both
     * version getters turn into their default.
     */
    private static PackageInfo getPackageInfo() {
        try {
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 应用版本名（versionName）
     */
    public static String getAppVersion() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    /**
     * 应用版本号（versionCode）
     */
    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 当前进程名
     */
    public static String getCurProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        // Reached when the running-process list is null or does not contain this pid; from API 28
        // on, the platform reports the name directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !TextUtils.isEmpty(Application.getProcessName())) {
            return Application.getProcessName();
        }
        // Last fallback: the package name, which is also the default name of an app's main
        // process.
        return getContext().getPackageName();
    }
}

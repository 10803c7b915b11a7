/*
 * Static store, in the app_usage preferences file, for a push token and the version code last
 * marked as opened. isAppFirstOpen is true while the running version code exceeds the stored one
 * (stored 0 and running 12 give true) until setAppOpened writes the current code, so it turns true
 * again after each upgrade.
 */
package com.lorveto.common;

import android.text.TextUtils;

import com.lorveto.common.utils.SPUtils;
import com.lorveto.common.utils.SystemUtils;

public class UsageHelper {

	private static final String USAGE_NAME = "app_usage";

	private static final String PUSH_TOKEN = "quadania_push_token";
	private static final String APP_VERSION = "quadania_app_version";

	private static String pushToken;

	private static int app_version;

	private static boolean firstOpen = true;

	public static void loadAll() {
		pushToken = SPUtils.getString(USAGE_NAME, PUSH_TOKEN, "");
	}

	public static boolean isAppFirstOpen() {
		app_version = SPUtils.getInt(USAGE_NAME, APP_VERSION, 0);
		return SystemUtils.getAppVersionCode() > app_version;
	}

	public static boolean setAppOpened() {
		return SPUtils.putInt(USAGE_NAME, APP_VERSION,
				SystemUtils.getAppVersionCode());
	}

	public static String getPushToken() {
		return TextUtils.isEmpty(pushToken) ? SPUtils.getString(USAGE_NAME,
				PUSH_TOKEN, "") : pushToken;
	}

	public static void setPushToken(String pushToken) {
		UsageHelper.pushToken = pushToken;
		SPUtils.putString(USAGE_NAME, PUSH_TOKEN, pushToken);
	}

}

/*
 * Application subclass holding process-wide state: onCreate publishes the instance and application
 * context as statics, the base activities keep a map of open activities to their latest lifecycle
 * stage, toasts are throttled and moved onto the UI thread, upload token values are read lazily
 * from preferences, and MIUI status bar text colour is set through reflection. getApp() and
 * getContext() return null until onCreate has run.
 */
package com.lorveto.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.lorveto.common.utils.BuildProperties;
import com.lorveto.common.utils.SPUtils;
import com.lorveto.common.utils.StringUtils;
import com.lorveto.common.utils.SystemUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;

public class App extends Application {

	public static boolean COMMON_DEBUG = false;
	public boolean isAppDataInited;
	protected boolean isMyProcess;
	protected static App instance;
	protected static Context mContext;
	/**
	 * Set by whichever thread builds the App; toast() compares the caller's thread against it to
	 * decide whether to post.
	 */
	private long uiThreadId = Thread.currentThread().getId();
	private Handler uiHandler = new Handler();
	/**
	 * Insertion-ordered: putting an activity again only changes its status, not its position, so
	 * the last key is the most recently created activity still open.
	 */
	private LinkedHashMap<Activity, ActivityStatus> stack = new LinkedHashMap<Activity, ActivityStatus>();
	private boolean isAppRunning = false;
	private String uploadToken = "";
	private long uploadTokenExpire = 0;

	public static App getApp() {
		return instance;
	}

	public static Context getContext() {
		return mContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		mContext = getApplicationContext();
		isMyProcess = StringUtils.isEqual(getPackageName(),
				SystemUtils.getCurProcessName());
		// instance and mContext are already set above, so the app's other processes still get them
		// before returning here.
		if (!isMyProcess) {
			return;
		}
	}

	public boolean isAppRunning() {
		return this.isAppRunning;
	}

	public void setAppRunning(boolean param) {
		this.isAppRunning = param;
	}

	/**
	 * 方法实现说明 获取UI线程的Handler
	 */
	protected Handler getUIHandler() {
		return this.uiHandler;
	}

	public void putActivity(Activity activity, ActivityStatus status) {
		stack.put(activity, status);
	}

	public void removeActivity(Activity activity) {
		stack.remove(activity);
	}

	public Activity getTopActivity() {
		Activity top = null;
		if (!stack.isEmpty()) {
			for (Activity a : stack.keySet()) {
				top = a;
			}
		}
		return top;
	}

	/**
	 * Only the top entry is checked: if it isn't RESUMED the result is null, even when an earlier
	 * activity is resumed.
	 */
	public Activity getResumedActivity() {
		Activity top = getTopActivity();
		if (top != null) {
			ActivityStatus status = stack.get(top);
			if (ActivityStatus.RESUMED == status) {
				return top;
			}
		}
		return null;
	}

	public void exitApp() {

		// Finishes every tracked activity and empties the map, then lets the analytics agent save
		// its data before the process is killed.
		if (!stack.isEmpty()) {
			for (Activity a : stack.keySet()) {
				a.finish();
			}
			stack.clear();
		}
		setAppRunning(false);
		MobclickAgent.onKillProcess(mContext);
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(10);
	}

	private long lastToastTimeMs;

	public void toast(int resId) {
		toast(getString(resId));
	}

	public void toast(final CharSequence text) {
		if (uiThreadId == Thread.currentThread().getId()) {
			toastImpl(text);
		} else {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					toastImpl(text);
				}
			});
		}
	}

	private void toastImpl(CharSequence text) {
		long curTime = System.currentTimeMillis();
		// Drops toasts, rather than queueing them, within 2 s of the last one shown: with one
		// shown at 1000 ms, one at 2500 is skipped and one at 3000 appears.
		if (Math.abs(curTime - lastToastTimeMs) >= 2000) {
			Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
			lastToastTimeMs = curTime;
		}
	}

	/**
	 * 创建带有用户uid的UA并保存
	 */
	public void createHttpUserLoginAgent(final String uid) {
		// Runs on the UI thread because a WebView must be created there; the result looks like
		// "<default UA> quadania/<version> o/<uid>".
		getUIHandler().post(new Runnable() {
			@Override
			public void run() {
				WebView webview = new WebView(App.this);
				webview.layout(0, 0, 0, 0);
				WebSettings settings = webview.getSettings();
				String ua = settings.getUserAgentString();
				String headerUserAgent = ua + " quadania/"
						+ SystemUtils.getAppVersion() + " o/" + uid;
				SPUtils.putString("userAgent", "userAgent", headerUserAgent);
				webview.destroy();
			}
		});
	}

	/**
	 * 上传用的token
	 * 
	 * @return token
	 */
	public String getUploadToken() {
		// An empty field means not yet loaded; once a non-empty value is cached, preferences are
		// not read again.
		if (TextUtils.isEmpty(uploadToken)) {
			uploadToken = SPUtils.getString("uploadToken", "uploadToken", "");
		}
		return uploadToken;
	}

	/**
	 * 上传用的token过期时间
	 * 
	 * @return 过期时间
	 */
	public long getUploadTokenExpire() {
		// 0 marks the value as not loaded, so a stored 0 is re-read on every call.
		if (uploadTokenExpire == 0) {
			uploadTokenExpire = SPUtils.getLong("uploadToken",
					"uploadTokenExpire", 0);
		}
		return uploadTokenExpire;
	}

	/**
	 * 设置MIUI手机状态条文字颜色
	 */
	public static void setStatusBarTextColor(Activity context, int dark) {
		if (isMiUIV6()) {
			System.out.println("isMiUIV6:true");
			Window window = context.getWindow();
			Class<?> clazz = window.getClass();
			try {
				int tranceFlag;
				int darkModeFlag;
				Class<?> layoutParams = Class
						.forName("android.view.MiuiWindowManager$LayoutParams");
				Field field = layoutParams
						.getField("EXTRA_FLAG_STATUS_BAR_TRANSPARENT");
				tranceFlag = field.getInt(layoutParams);
				field = layoutParams
						.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
				darkModeFlag = field.getInt(layoutParams);
				Method extraFlagField = clazz.getMethod("setExtraFlags",
						int.class, int.class);
				// dark 0 passes the transparent flag twice, 1 adds the dark-mode flag to both
				// arguments, and any other value passes 0 with the dark-mode flag; reflection
				// failures are swallowed and the window is left as it was.
				if (dark == 0) {
					extraFlagField.invoke(window, tranceFlag, tranceFlag);
				} else if (dark == 1) {
					extraFlagField.invoke(window, tranceFlag | darkModeFlag,
							tranceFlag | darkModeFlag);
				} else {
					extraFlagField.invoke(window, 0, darkModeFlag);
				}

			} catch (Exception e) {

			}
		} else {
			System.out.println("isMiUIV6:false");
		}
	}

	private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

	private static boolean isMiUIV6() {
		try {
			BuildProperties prop = BuildProperties.newInstance();
			// Only the exact values V6, V7 and V8 count, so V9 or an empty value gives false, as
			// does an IOException.
			String miVersion = prop.getProperty(KEY_MIUI_VERSION_NAME, "");
			System.out.println(miVersion);
			return "V6".equals(miVersion) || "V7".equals(miVersion)
					|| "V8".equals(miVersion);
		} catch (final IOException e) {
		}
		return false;
	}
}

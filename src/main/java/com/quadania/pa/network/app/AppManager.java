/*
 * Singleton that sends app-level calls. Each method builds the request, builds a listener holding
 * that request, and hands both to the inherited send along with the expected response class. It
 * then returns send's result.
 */
package com.quadania.pa.network.app;

import com.quadania.pa.network.BaseManager;

/**
 * 应用相关请求
 */
public class AppManager extends BaseManager {
	
	private AppManager() {}
	
	public static AppManager getInstance() {
		return InstanceHolder.instance;
	}
	
	/**
	 * The holder class loads only on the first getInstance call, so the instance is created lazily
	 * and just once, under the JVM's class-initialization locking.
	 */
	private static class InstanceHolder {
		private static AppManager instance = new AppManager();
	}
	
	public boolean appBaseOpt(String appVer, String pushToken, String platform, String sessionId) {
		AppBaseOptRequest request = new AppBaseOptRequest(appVer, pushToken, platform, sessionId);
		AppBaseOptListener listener = new AppBaseOptListener(request);
		// The same listener object fills both listener arguments of send.
		return send(request, AppBaseOptResponse.class, listener, listener);
	}
	
	public boolean appUptokenGet(String sessionId) {
		AppUptokenGetRequest request = new AppUptokenGetRequest(sessionId);
		AppUptokenGetListener listener = new AppUptokenGetListener(request);
		return send(request, AppUptokenGetResponse.class, listener, listener);
	}
	
	public boolean appListGet(String sessionId) {
		AppListGetRequest request = new AppListGetRequest(sessionId);
		AppListGetListener listener = new AppListGetListener(request);
		return send(request, AppListGetResponse.class, listener, listener);
	}
}

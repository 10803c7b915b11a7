/*
 * Base for the request managers. send checks connectivity, creates one shared Volley queue on
 * first use, and posts a Gson request to the server address read from preferences. Subclasses
 * build the request and its listener. When there is no network, send returns false without queuing
 * anything, and each caller decides whether to report that.
 */
package com.quadania.pa.network;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.lorveto.common.App;
import com.lorveto.common.network.BaseRequest;
import com.lorveto.common.network.BaseResponseListener;
import com.lorveto.common.network.GsonRequest;
import com.lorveto.common.utils.NetWorkUtils;
import com.lorveto.common.utils.SPUtils;

public class BaseManager {

	private static RequestQueue queue;

	/**
	 * 服务器地址，由SettingIpActivity设置
	 */
	public static String getServerAddr() {
		// The address is read on every send, so a value saved to preferences applies to the next
		// request without a restart. The third argument is the fallback used when nothing is
		// stored.
		return SPUtils.getString("com.quadania.pa.pre_server", "com.quadania.pa.pre_server_addr",
				"http://api.appvendor.example/gateway");
	}

	/**
	 * 发送请求，没有网络时返回false
	 */
	protected <T> boolean send(BaseRequest request, Class<T> clazz, Response.Listener<T> listener,
			BaseResponseListener errorListener) {
		if (!NetWorkUtils.isNetworkConnected()) {
			return false;
		}
		// Locking on the class keeps two threads from each creating a queue on first use. The
		// queue then lasts for the rest of the process.
		synchronized (BaseManager.class) {
			if (queue == null) {
				queue = Volley.newRequestQueue(App.getContext());
			}
		}
		// Every request posts to this same address. The called method travels in the params as
		// "method", which each request class sets.
		queue.add(new GsonRequest<T>(getServerAddr(), request.getParams(), clazz, listener, errorListener));
		return true;
	}
}

/*
 * Splits Volley errors into server business errors (CustomError, which may be shown as a toast)
 * and connection failures, which each subclass must handle itself.
 */
package com.lorveto.common.network;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorveto.common.App;

public abstract class BaseResponseListener implements Response.ErrorListener {

	@Override
	public void onErrorResponse(VolleyError error) {
		if (error instanceof CustomError) {
			onNetWorkErrorResponse((CustomError) error);
		} else {
			onNetworkFailure();
		}
	}

	/**
	 * 服务器返回错误码
	 */
	protected void onNetWorkErrorResponse(CustomError cusError) {
		// No toast is shown when msg is empty or when the code is "21".
		if (!TextUtils.isEmpty(cusError.msg) && !"21".equals(cusError.code)) {
			App.getApp().toast(cusError.msg);
		}
	}

	/**
	 * 网络连接失败或超时
	 */
	protected abstract void onNetworkFailure();
}

/*
 * Unlike SessionAutoLoginListener, this listener resends nothing. On status 0 it stores the
 * returned account. In every case it posts a SessionPageRecallEvent with the stored method name,
 * using the server's status, 1 for an error response, or -1 for a network failure.
 */
package com.quadania.pa.network.account;

import com.android.volley.Response;
import com.lorveto.common.network.BaseResponseListener;
import com.lorveto.common.network.CustomError;
import com.quadania.pa.PAApp;

import de.greenrobot.event.EventBus;

/**
 * 会话过期后以accessToken重新登录，成功后通知页面按methodName重新请求
 */
public class SessionPageRecallListener extends BaseResponseListener implements Response.Listener<AutoLoginResponse> {

	private String methodName;
	
	public SessionPageRecallListener(String methodName) {
		this.methodName = methodName;
	}
	
	@Override
	public void onResponse(AutoLoginResponse response) {
		if (response.status == 0) {
			((PAApp) PAApp.getApp()).setAccount(response.data);
		}
		// Also posted for non-zero statuses, so subscribers must check status before repeating
		// their call.
		EventBus.getDefault().post(new SessionPageRecallEvent(response.status, methodName));
	}

	@Override
	protected void onNetWorkErrorResponse(CustomError cusError) {
		super.onNetWorkErrorResponse(cusError);
		
		EventBus.getDefault().post(new SessionPageRecallEvent(1, methodName));
	}

	@Override
	protected void onNetworkFailure() {
		EventBus.getDefault().post(new SessionPageRecallEvent(-1, methodName));
	}
}

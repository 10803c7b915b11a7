/*
 * Handles the reply to a re-login. On status 0 it stores the returned account and writes the new
 * session id into the held request. It then re-signs the request, resends it through
 * AccountManager with the original listener, and posts a SessionAutoLoginEvent. On an error or a
 * network failure, the original listener gets onErrorResponse and the event carries 1 or -1.
 */
package com.quadania.pa.network.account;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorveto.common.network.BaseRequest;
import com.lorveto.common.network.BaseResponseListener;
import com.lorveto.common.network.CustomError;
import com.quadania.pa.PAApp;

import de.greenrobot.event.EventBus;

/**
 * 会话过期后以accessToken重新登录，成功后用新的sessionId重发原请求
 */
public class SessionAutoLoginListener extends BaseResponseListener implements Response.Listener<AutoLoginResponse> {

	private BaseRequest request;
	private BaseResponseListener listener;
	
	public SessionAutoLoginListener(BaseRequest request, BaseResponseListener listener) {
		this.request = request;
		this.listener = listener;
	}
	
	@Override
	public void onResponse(AutoLoginResponse response) {
		SessionAutoLoginEvent event = null;
		if (response.status == 0) {
			((PAApp) PAApp.getApp()).setAccount(response.data);
			// The new sessionId must be set before signParams, otherwise the sign would cover the
			// expired one. The timestamp is not renewed.
			request.getParams().put("sessionId", response.data.getSessionId());
			request.signParams();
			AccountManager.getInstance().resend(request, listener);
			event = new SessionAutoLoginEvent(response.status, response);
		} else {
			event = new SessionAutoLoginEvent(response.status);
		}
		EventBus.getDefault().post(event);
	}

	@Override
	protected void onNetWorkErrorResponse(CustomError cusError) {
		super.onNetWorkErrorResponse(cusError);
		
		// 重新登录被拒绝，原请求按失败结束
		listener.onErrorResponse(new VolleyError(cusError.msg));
		EventBus.getDefault().post(new SessionAutoLoginEvent(1));
	}

	@Override
	protected void onNetworkFailure() {
		listener.onErrorResponse(new VolleyError());
		SessionAutoLoginEvent event = new SessionAutoLoginEvent(-1);
		EventBus.getDefault().post(event);
	}
}

/*
 * Turns the server's reply to a password change into a PasswordModifyEvent on the default
 * EventBus. The event carries the reply's own status, 1 after an error response, or -1 after a
 * network failure. When the error code is "21" and an account is stored, no event is posted here.
 * Instead the request and this listener go to AccountManager.sessionAutoLogin, together with the
 * stored access token and the push token.
 */
package com.quadania.pa.network.account;

import com.android.volley.Response;
import com.lorveto.common.UsageHelper;
import com.lorveto.common.network.BaseResponseListener;
import com.lorveto.common.network.CustomError;
import com.lorveto.common.network.SimpleBooleanResponse;
import com.quadania.pa.PAApp;

import de.greenrobot.event.EventBus;

public class PasswordModifyListener extends BaseResponseListener implements Response.Listener<SimpleBooleanResponse> {

	/**
	 * Kept so that the same request object can be handed on for re-sending after a fresh login.
	 */
	private PasswordModifyRequest request;
	
	public PasswordModifyListener(PasswordModifyRequest req) {
		this.request = req;
	}
	
	@Override
	public void onResponse(SimpleBooleanResponse response) {
		PasswordModifyEvent event = null;
		// Status 0 attaches the response. Any other status posts the status alone, which leaves
		// the event's response null.
		if (response.status == 0) {
			event = new PasswordModifyEvent(response.status, response);
		} else {
			event = new PasswordModifyEvent(response.status);
		}
		EventBus.getDefault().post(event);
	}

	@Override
	protected void onNetWorkErrorResponse(CustomError cusError) {
		super.onNetWorkErrorResponse(cusError);
		
		// "21": session expired, log in again and resend the request
		if (cusError.code.equals("21") && 
				((PAApp)PAApp.getApp()).getAccount() != null) {
			AccountManager.getInstance().sessionAutoLogin(
					((PAApp)PAApp.getApp()).getAccount().getAccessToken(), UsageHelper.getPushToken(), request, this);
		} else {
			// 如原密码错误
			EventBus.getDefault().post(new PasswordModifyEvent(1));
		}
	}

	@Override
	protected void onNetworkFailure() {
		PasswordModifyEvent event = new PasswordModifyEvent(-1);
		EventBus.getDefault().post(event);
	}

}

/*
 * Turns a login reply into a LoginEvent. On status 0 the returned Account is stored on the app
 * before posting. Other statuses post without a response, an error reply posts 1, and a network
 * failure posts -1.
 */
package com.quadania.pa.network.account;

import com.android.volley.Response;
import com.lorveto.common.network.BaseResponseListener;
import com.lorveto.common.network.CustomError;
import com.quadania.pa.PAApp;

import de.greenrobot.event.EventBus;

public class LoginListener extends BaseResponseListener implements Response.Listener<LoginResponse> {

	@Override
	public void onResponse(LoginResponse response) {
		LoginEvent event = null;
		if (response.status == 0) {
			((PAApp) PAApp.getApp()).setAccount(response.data);
			event = new LoginEvent(response.status, response);
		} else {
			event = new LoginEvent(response.status);
		}
		EventBus.getDefault().post(event);
	}

	@Override
	protected void onNetWorkErrorResponse(CustomError cusError) {
		super.onNetWorkErrorResponse(cusError);
		
		// Posts a fixed 1 for any error reply, so subscribers cannot tell error codes apart.
		EventBus.getDefault().post(new LoginEvent(1));
	}

	@Override
	protected void onNetworkFailure() {
		LoginEvent event = new LoginEvent(-1);
		EventBus.getDefault().post(event);
	}
}

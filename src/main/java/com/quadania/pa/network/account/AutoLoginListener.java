/*
 * Turns an auto-login reply into an AutoLoginEvent. On status 0 it stores the returned Account on
 * the app before posting, so subscribers already see the new sessionId. Other statuses post
 * without a response. An error reply posts 1, and a network failure posts -1.
 */
package com.quadania.pa.network.account;

import com.android.volley.Response;
import com.lorveto.common.network.BaseResponseListener;
import com.lorveto.common.network.CustomError;
import com.quadania.pa.PAApp;

import de.greenrobot.event.EventBus;

public class AutoLoginListener extends BaseResponseListener implements Response.Listener<AutoLoginResponse> {

	@Override
	public void onResponse(AutoLoginResponse response) {
		AutoLoginEvent event = null;
		if (response.status == 0) {
			((PAApp) PAApp.getApp()).setAccount(response.data);
			event = new AutoLoginEvent(response.status, response);
		} else {
			event = new AutoLoginEvent(response.status);
		}
		EventBus.getDefault().post(event);
	}

	@Override
	protected void onNetWorkErrorResponse(CustomError cusError) {
		super.onNetWorkErrorResponse(cusError);
		
		// Posts a fixed 1 rather than the error's code, so a screen waiting for this event is
		// released whatever the error was.
		EventBus.getDefault().post(new AutoLoginEvent(1));
	}

	@Override
	protected void onNetworkFailure() {
		AutoLoginEvent event = new AutoLoginEvent(-1);
		EventBus.getDefault().post(event);
	}
}

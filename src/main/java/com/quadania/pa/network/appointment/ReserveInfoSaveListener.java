/*
 * Reports the outcome of a reserve.info.save call as a ReserveInfoSaveEvent on the default
 * EventBus. Status 0 posts the event with the SimpleBooleanResponse, any other status posts it
 * without one, and a network failure posts status -1. When the error code is "21" and an account
 * is present, it passes the account's access token, the push token, the stored request and this
 * listener to AccountManager.sessionAutoLogin.
 */
package com.quadania.pa.network.appointment;

import com.android.volley.Response;
import com.lorveto.common.UsageHelper;
import com.lorveto.common.network.BaseResponseListener;
import com.lorveto.common.network.CustomError;
import com.lorveto.common.network.SimpleBooleanResponse;
import com.quadania.pa.PAApp;
import com.quadania.pa.network.account.AccountManager;

import de.greenrobot.event.EventBus;

public class ReserveInfoSaveListener extends BaseResponseListener implements Response.Listener<SimpleBooleanResponse> {

	/**
	 * The request this listener was built for, kept so the same request can be handed over for the
	 * re-login.
	 */
	private ReserveInfoSaveRequest request = null;
	
	public ReserveInfoSaveListener(ReserveInfoSaveRequest request) {
		super();
		
		this.request = request;
	}
	
	@Override
	public void onResponse(SimpleBooleanResponse response) {
		ReserveInfoSaveEvent event = null;
		if (response.status == 0) {
			event = new ReserveInfoSaveEvent(response.status, response);
		} else {
			event = new ReserveInfoSaveEvent(response.status);
		}
		EventBus.getDefault().post(event);
	}
	
	@Override
	protected void onNetWorkErrorResponse(CustomError cusError) {
		super.onNetWorkErrorResponse(cusError);
		
		// "21": session expired, log in again and resend the request
		if (cusError.code.equals("21")
				&& ((PAApp)PAApp.getApp()).getAccount() != null) {
			AccountManager.getInstance().sessionAutoLogin(
					((PAApp)PAApp.getApp()).getAccount().getAccessToken(), UsageHelper.getPushToken(),
					request, this);
		}
	}
	
	@Override
	protected void onNetworkFailure() {
		ReserveInfoSaveEvent event = new ReserveInfoSaveEvent(-1);
		EventBus.getDefault().post(event);
	}

}

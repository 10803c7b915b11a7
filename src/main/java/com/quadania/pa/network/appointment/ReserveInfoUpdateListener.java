/*
 * Maps the outcome of a reserve.info.update call onto a ReserveInfoUpdateEvent posted on the
 * default EventBus. Status 0 keeps the response in the event, other statuses send the status
 * alone, and network failure sends -1. Error code "21" with a logged-in account passes the access
 * token, push token, original request and this listener to AccountManager.sessionAutoLogin; this
 * override posts no event itself on that path.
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

public class ReserveInfoUpdateListener extends BaseResponseListener implements Response.Listener<SimpleBooleanResponse>{

	private ReserveInfoUpdateRequest request;
	
	public ReserveInfoUpdateListener(ReserveInfoUpdateRequest req) {
		this.request = req;
	}
	
	@Override
	public void onResponse(SimpleBooleanResponse response) {
		ReserveInfoUpdateEvent event = null;
		// Only a zero status attaches the response, so subscribers get a null response for any
		// nonzero status.
		if (response.status == 0) {
			event = new ReserveInfoUpdateEvent(response.status, response);
		} else {
			event = new ReserveInfoUpdateEvent(response.status);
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
		}
	}

	@Override
	protected void onNetworkFailure() {
		ReserveInfoUpdateEvent event = new ReserveInfoUpdateEvent(-1);
		EventBus.getDefault().post(event);
	}

}

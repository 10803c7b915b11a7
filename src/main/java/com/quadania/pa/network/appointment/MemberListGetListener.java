/*
 * Maps each outcome of a MemberListGetRequest to a MemberListGetEvent on the default EventBus,
 * always with the request attached: the response on status 0, the bare status otherwise, and -1 on
 * network failure. On error code "21" with an account present, it asks
 * AccountManager.sessionAutoLoginPageRecall to act, using the access token, the push token and the
 * request's method name.
 */
package com.quadania.pa.network.appointment;

import com.android.volley.Response;
import com.lorveto.common.UsageHelper;
import com.lorveto.common.network.BaseResponseListener;
import com.lorveto.common.network.CustomError;
import com.quadania.pa.PAApp;
import com.quadania.pa.network.account.AccountManager;

import de.greenrobot.event.EventBus;

public class MemberListGetListener extends BaseResponseListener implements Response.Listener<MemberListGetResponse> {

	private MemberListGetRequest request;
	
	public MemberListGetListener(MemberListGetRequest req) {
		this.request = req;
	}
	
	@Override
	public void onResponse(MemberListGetResponse response) {
		MemberListGetEvent event = null;
		if (response.status == 0) {
			event = new MemberListGetEvent(response.status, response);
		} else {
			event = new MemberListGetEvent(response.status);
		}
		event.request = request;
		EventBus.getDefault().post(event);
	}
	
	@Override
	protected void onNetWorkErrorResponse(CustomError cusError) {
		super.onNetWorkErrorResponse(cusError);
		
		if (cusError.code.equals("21") && 
				((PAApp)PAApp.getApp()).getAccount() != null) {
			AccountManager.getInstance().sessionAutoLoginPageRecall(
					((PAApp)PAApp.getApp()).getAccount().getAccessToken(), UsageHelper.getPushToken(), request.getMethodName());
		}
	}

	@Override
	protected void onNetworkFailure() {
		MemberListGetEvent event = new MemberListGetEvent(-1);
		// Attached here as well, so a subscriber can tell which query failed.
		event.request = request;
		EventBus.getDefault().post(event);
	}

}

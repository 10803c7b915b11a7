/*
 * Posts a ReserveListGetEvent on the default EventBus for each outcome of a reserve.list.get call:
 * the response for status 0, the status alone otherwise, and -1 on network failure. For error code
 * "21" with an account present, it calls AccountManager.sessionAutoLoginPageRecall with the
 * request's method name instead of the request and listener, as the detail listener does.
 */
package com.quadania.pa.network.appointment;

import com.android.volley.Response;
import com.lorveto.common.UsageHelper;
import com.lorveto.common.network.BaseResponseListener;
import com.lorveto.common.network.CustomError;
import com.quadania.pa.PAApp;
import com.quadania.pa.network.account.AccountManager;

import de.greenrobot.event.EventBus;

public class ReserveListGetListener extends BaseResponseListener implements Response.Listener<ReserveListGetResponse>{

	/**
	 * Read only for its method name in the re-login call.
	 */
	private ReserveListGetRequest request;
	
	public ReserveListGetListener(ReserveListGetRequest req) {
		this.request = req;
	}
	
	@Override
	public void onResponse(ReserveListGetResponse response) {
		ReserveListGetEvent event = null;
		if (response.status == 0) {
			event = new ReserveListGetEvent(response.status, response);
		} else {
			event = new ReserveListGetEvent(response.status);
		}
		EventBus.getDefault().post(event);
	}
	
	@Override
	protected void onNetWorkErrorResponse(CustomError cusError) {
		super.onNetWorkErrorResponse(cusError);
		
		if (cusError.code.equals("21")
				&& ((PAApp)PAApp.getApp()).getAccount() != null) {
			AccountManager.getInstance().sessionAutoLoginPageRecall(
					((PAApp)PAApp.getApp()).getAccount().getAccessToken(), UsageHelper.getPushToken(), request.getMethodName());
		}
	}

	@Override
	protected void onNetworkFailure() {
		ReserveListGetEvent event = new ReserveListGetEvent(-1);
		EventBus.getDefault().post(event);
	}

}

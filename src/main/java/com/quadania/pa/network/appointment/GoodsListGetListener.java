/*
 * Posts a GoodsListGetEvent for each outcome of a GoodsListGetRequest: with the response on status
 * 0, with the status alone otherwise, and -1 on network failure. Each event posted here also
 * carries the request, so subscribers can match a reply to its query and page. On error code "21"
 * with an account present, it calls sessionAutoLoginPageRecall with the access token, the push
 * token and the method name.
 */
package com.quadania.pa.network.appointment;

import com.android.volley.Response;
import com.lorveto.common.UsageHelper;
import com.lorveto.common.network.BaseResponseListener;
import com.lorveto.common.network.CustomError;
import com.quadania.pa.PAApp;
import com.quadania.pa.network.account.AccountManager;

import de.greenrobot.event.EventBus;

public class GoodsListGetListener extends BaseResponseListener implements Response.Listener<GoodsListGetResponse> {

	private GoodsListGetRequest request;
	
	public GoodsListGetListener(GoodsListGetRequest req) {
		this.request = req;
	}
	
	@Override
	public void onResponse(GoodsListGetResponse response) {
		GoodsListGetEvent event = null;
		if (response.status == 0) {
			event = new GoodsListGetEvent(response.status, response);
		} else {
			event = new GoodsListGetEvent(response.status);
		}
		// Set after either constructor, so failed replies are tied to their request too.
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
		GoodsListGetEvent event = new GoodsListGetEvent(-1);
		event.request = request;
		EventBus.getDefault().post(event);
	}

}

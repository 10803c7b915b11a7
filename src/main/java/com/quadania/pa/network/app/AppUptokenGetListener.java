/*
 * On status 0, stores the upload token, its expiry and the upload host in the "uploadToken"
 * preferences, then posts an AppUptokenGetEvent with the response. Other statuses post the status
 * alone, and network failures post -1. On error code "21" with an account present, it calls
 * sessionAutoLogin with the request itself and this listener, rather than with a method name.
 */
package com.quadania.pa.network.app;

import com.android.volley.Response;
import com.lorveto.common.UsageHelper;
import com.lorveto.common.network.BaseResponseListener;
import com.lorveto.common.network.CustomError;
import com.lorveto.common.utils.SPUtils;
import com.quadania.pa.PAApp;
import com.quadania.pa.network.account.AccountManager;

import de.greenrobot.event.EventBus;

public class AppUptokenGetListener extends BaseResponseListener implements Response.Listener<AppUptokenGetResponse> {

	private AppUptokenGetRequest request;
	
	public AppUptokenGetListener(AppUptokenGetRequest req) {
		this.request = req;
	}
	
	@Override
	public void onResponse(AppUptokenGetResponse response) {
		AppUptokenGetEvent event = null;
		// commit writes synchronously, so the values are saved before subscribers receive the
		// event.
		if (response.status == 0) {
			// App.getUploadToken()/getUploadTokenExpire()从这里读取
			SPUtils.getEditor("uploadToken")
					.putString("uploadToken", response.uptoken)
					.putLong("uploadTokenExpire", response.expire)
					.putString("uploadHost", response.upHost)
					.commit();
			event = new AppUptokenGetEvent(response.status, response);
		} else {
			event = new AppUptokenGetEvent(response.status);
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
		AppUptokenGetEvent event = new AppUptokenGetEvent(-1);
		EventBus.getDefault().post(event);
	}

}

/*
 * Handles the result of an account info update. On status 0 it copies the sent realName and
 * headImage into the stored Account and posts an AccountInfoUpdateEvent with the response.
 * Otherwise it posts the status alone. It keeps the request so the sent values can be read back,
 * and so the request can be handed over again after a session re-login.
 */
package com.quadania.pa.network.account;

import com.android.volley.Response;
import com.lorveto.common.UsageHelper;
import com.lorveto.common.network.BaseResponseListener;
import com.lorveto.common.network.CustomError;
import com.lorveto.common.network.SimpleBooleanResponse;
import com.quadania.pa.PAApp;
import com.quadania.pa.model.Account;

import de.greenrobot.event.EventBus;

public class AccountInfoUpdateListener extends BaseResponseListener implements Response.Listener<SimpleBooleanResponse> {

	private AccountInfoUpdateRequest request;
	
	public AccountInfoUpdateListener(AccountInfoUpdateRequest req) {
		this.request = req;
	}
	
	@Override
	public void onResponse(SimpleBooleanResponse response) {
		AccountInfoUpdateEvent event = null;
		if (response.status == 0) {
			PAApp app = (PAApp) PAApp.getApp();
			Account account = app.getAccount();
			// The new values come from the request's own params.
			account.setRealName(request.getParams().get("realName"));
			account.setHeadImage(request.getParams().get("headImage"));
			app.setAccount(account);
			event = new AccountInfoUpdateEvent(response.status, response);
		} else {
			event = new AccountInfoUpdateEvent(response.status);
		}
		EventBus.getDefault().post(event);
	}

	@Override
	protected void onNetWorkErrorResponse(CustomError cusError) {
		super.onNetWorkErrorResponse(cusError);
		
		// "21": session expired, log in again and resend the request
		if (cusError.code.equals("21") && 
				((PAApp)PAApp.getApp()).getAccount() != null) {
			// Passing this request and this listener means the resent request reports back to this
			// same onResponse.
			AccountManager.getInstance().sessionAutoLogin(
					((PAApp)PAApp.getApp()).getAccount().getAccessToken(), UsageHelper.getPushToken(), request, this);
		}
	}

	@Override
	protected void onNetworkFailure() {
		// -1 is the status these listeners use when the request failed at the network level.
		AccountInfoUpdateEvent event = new AccountInfoUpdateEvent(-1);
		EventBus.getDefault().post(event);
	}

}

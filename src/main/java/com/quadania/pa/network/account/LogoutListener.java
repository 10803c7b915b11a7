/*
 * Receives the logout reply and network failures but acts on neither and posts no event. Callers
 * of logout learn only whether the request was queued.
 */
package com.quadania.pa.network.account;

import com.android.volley.Response;
import com.lorveto.common.network.BaseResponseListener;
import com.lorveto.common.network.SimpleBooleanResponse;

public class LogoutListener extends BaseResponseListener implements Response.Listener<SimpleBooleanResponse> {

	@Override
	public void onResponse(SimpleBooleanResponse response) {
	}

	@Override
	protected void onNetworkFailure() {
	}
}

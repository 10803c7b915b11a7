/*
 * Signed account.logout request carrying only the sessionId plus the common method, version and
 * timestamp params. signParams runs last, so the sign covers them all.
 */
package com.quadania.pa.network.account;

import com.lorveto.common.network.BaseRequest;
import com.lorveto.common.utils.SignUtils;

/**
 * 退出登录
 */
public class LogoutRequest extends BaseRequest {
	
	private String method = "account.logout";
	private String v = "1.0";
	
	public LogoutRequest(String sessionId) {
		mParams.put("sessionId", sessionId);
		setCommonParams();
		signParams();
	}
	
	@Override
	public void setCommonParams() {
		mParams.put("method", method);
		mParams.put("v", v);
		mParams.put("timestamp", getTimeStamp());
	}

	@Override
	public void signParams() {
		mParams.put("appKey", "YOUR_APP_KEY");
		mParams.put("sign", SignUtils.sign(mParams, "YOUR_APP_SECRET"));
	}
}

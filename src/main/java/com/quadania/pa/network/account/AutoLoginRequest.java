/*
 * Signed account.autologin request carrying the access token and the push token. Common params are
 * added before signParams, so method, version, timestamp and appKey are all covered by the sign.
 */
package com.quadania.pa.network.account;

import com.lorveto.common.network.BaseRequest;
import com.lorveto.common.utils.SignUtils;

/**
 * 以accessToken自动登录，获取新的sessionId
 */
public class AutoLoginRequest extends BaseRequest {
	
	private String method = "account.autologin";
	private String v = "1.0";
	
	public AutoLoginRequest(String accessToken, String pushToken) {
		mParams.put("accessToken", accessToken);
		mParams.put("pushToken", pushToken);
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

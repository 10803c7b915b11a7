/*
 * Signed account.login request. The user name from AccountManager.login goes in under the key
 * mobile, alongside the password and push token. The sign is computed after all other params are
 * in the map.
 */
package com.quadania.pa.network.account;

import com.lorveto.common.network.BaseRequest;
import com.lorveto.common.utils.SignUtils;

/**
 * 账号密码登录
 */
public class LoginRequest extends BaseRequest {
	
	private String method = "account.login";
	private String v = "1.0";
	
	public LoginRequest(String mobile, String password, String pushToken) {
		mParams.put("mobile", mobile);
		mParams.put("password", password);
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

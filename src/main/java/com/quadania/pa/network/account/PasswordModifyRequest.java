/*
 * Builds the signed parameter map for the account.password.modify call from the old password, the
 * new password and the session id.
 */
package com.quadania.pa.network.account;

import com.lorveto.common.network.BaseRequest;
import com.lorveto.common.utils.SignUtils;

/**
 * 修改密码
 */
public class PasswordModifyRequest extends BaseRequest {
	
	private String method = "account.password.modify";
	private String v = "1.0";
	
	public PasswordModifyRequest(String oldPassword, String newPassword, String sessionId) {
		mParams.put("oldPassword", oldPassword);
		mParams.put("newPassword", newPassword);
		mParams.put("sessionId", sessionId);
		// Order matters here. The common parameters must be in mParams before signParams runs,
		// because the sign is computed from the map as it stands at that moment.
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

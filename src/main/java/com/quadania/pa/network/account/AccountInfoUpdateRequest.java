/*
 * Builds the signed parameter map for account.info.update. The business fields go in first, then
 * method, version and timestamp, then appKey. The sign is computed last over everything already in
 * the map, so any param added after signParams would not be covered.
 */
package com.quadania.pa.network.account;

import com.lorveto.common.network.BaseRequest;
import com.lorveto.common.utils.SignUtils;

/**
 * 修改昵称、头像
 */
public class AccountInfoUpdateRequest extends BaseRequest {
	
	private String method = "account.info.update";
	private String v = "1.0";
	
	public AccountInfoUpdateRequest(String realName, String headImage, String sessionId) {
		mParams.put("realName", realName);
		mParams.put("headImage", headImage);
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

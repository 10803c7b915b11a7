/*
 * Builds the signed app.base.opt parameters from the app version, push token, platform and session
 * id. The common fields and the sign are added last, so the sign covers every value.
 */
package com.quadania.pa.network.app;

import com.lorveto.common.network.BaseRequest;
import com.lorveto.common.utils.SignUtils;

/**
 * 启动时上报版本，获取最新版本与未读消息数
 */
public class AppBaseOptRequest extends BaseRequest {
	
	private String method = "app.base.opt";
	private String v = "1.0";
	
	public AppBaseOptRequest(String appVer, String pushToken, String platform, String sessionId) {
		mParams.put("appVer", appVer);
		mParams.put("pushToken", pushToken);
		mParams.put("platform", platform);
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
	
	/**
	 * Returns the exact string sent as the method parameter, which is the form a page-recall
	 * methodName takes.
	 */
	public String getMethodName() {
		return method;
	}
}

/*
 * Builds the signed message.list.get parameters from published and the session id. getMethodName
 * returns the same method string that is sent.
 */
package com.quadania.pa.network.appointment;

import com.lorveto.common.network.BaseRequest;
import com.lorveto.common.utils.SignUtils;

/**
 * 分页获取消息列表
 */
public class MessageListGetRequest extends BaseRequest {
	
	private String method = "message.list.get";
	private String v = "1.0";
	
	public MessageListGetRequest(String published, String sessionId) {
		mParams.put("published", published);
		mParams.put("sessionId", sessionId);
		// The common fields are added before signParams, so the sign covers published, sessionId,
		// method, v and timestamp.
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
	
	public String getMethodName() {
		return method;
	}
}

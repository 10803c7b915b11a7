/*
 * Builds the signed member.list.get parameters from a search key, a page number and a session id.
 */
package com.quadania.pa.network.appointment;

import com.lorveto.common.network.BaseRequest;
import com.lorveto.common.utils.SignUtils;

/**
 * 分页获取会员列表
 */
public class MemberListGetRequest extends BaseRequest {
	
	private String method = "member.list.get";
	private String v = "1.0";
	
	public MemberListGetRequest(String queryKey, int pageNo, String sessionId) {
		mParams.put("queryKey", queryKey);
		// pageNo is sent as its decimal string, so for example 2 becomes "2".
		mParams.put("pageNo", String.valueOf(pageNo));
		mParams.put("sessionId", sessionId);
		// The common fields go in before the sign, so the sign covers queryKey, pageNo and
		// sessionId.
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

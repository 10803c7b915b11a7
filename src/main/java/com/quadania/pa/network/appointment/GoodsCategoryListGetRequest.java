/*
 * Builds the signed goods.category.list.get parameters from the session id alone. getMethodName
 * returns the same method string, so a failed call can be named for page recall.
 */
package com.quadania.pa.network.appointment;

import com.lorveto.common.network.BaseRequest;
import com.lorveto.common.utils.SignUtils;

/**
 * 获取商品分类列表
 */
public class GoodsCategoryListGetRequest extends BaseRequest {
	
	private String method = "goods.category.list.get";
	private String v = "1.0";
	
	public GoodsCategoryListGetRequest(String sessionId) {
		mParams.put("sessionId", sessionId);
		// sessionId goes in first and the sign last, so the sign covers every parameter.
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

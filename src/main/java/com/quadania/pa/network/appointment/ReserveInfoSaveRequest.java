/*
 * Builds the signed parameter map for a reserve.info.save call from the member, contact, time,
 * notify and remark fields plus the session id.
 */
package com.quadania.pa.network.appointment;

import android.text.TextUtils;

import com.lorveto.common.network.BaseRequest;
import com.lorveto.common.utils.SignUtils;

public class ReserveInfoSaveRequest extends BaseRequest {
	
	private String method = "reserve.info.save";
	private String v = "1.0";
	
	public ReserveInfoSaveRequest(String memberId, String realname, String mobile, String goodsIds, String goodsInfo, 
			String beginTime, String endTime, String notifyNum, String notifyUnit, 
			String remark, String sessionId) {
		mParams.put("memberId", memberId);
		mParams.put("realName", realname);
		mParams.put("mobile", mobile);
		mParams.put("beginTime", beginTime);
		mParams.put("endTime", endTime);
		mParams.put("notifyNum", notifyNum);
		mParams.put("notifyUnit", notifyUnit);
		// goodsIds and goodsInfo are left out of the map when null or empty, so the request then
		// carries neither key; every other argument is put as given.
		if (!TextUtils.isEmpty(goodsIds))
			mParams.put("goodsIds", goodsIds);
		if (!TextUtils.isEmpty(goodsInfo))
			mParams.put("goodsInfo", goodsInfo);
		mParams.put("remark", remark);
		mParams.put("sessionId", sessionId);
		
		// Signing comes last so the map passed to SignUtils.sign already holds every field and the
		// common parameters.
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

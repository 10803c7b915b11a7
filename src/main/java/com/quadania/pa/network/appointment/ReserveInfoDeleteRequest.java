/*
 * Builds the signed parameter map for a reserve.info.delete call from a reserve id and a session
 * id.
 */
package com.quadania.pa.network.appointment;

import com.lorveto.common.network.BaseRequest;
import com.lorveto.common.utils.SignUtils;

public class ReserveInfoDeleteRequest extends BaseRequest{
	private String method = "reserve.info.delete";
	private String v = "1.0";
	
	public ReserveInfoDeleteRequest(String reserveId, String sessionId) {
		mParams.put("reserveId", reserveId);
		mParams.put("sessionId", sessionId);
		// Order matters: method, v and timestamp must be in mParams before signParams passes the
		// map to SignUtils.sign.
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

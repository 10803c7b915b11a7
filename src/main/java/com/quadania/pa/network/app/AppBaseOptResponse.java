/*
 * Reply type that AppManager.appBaseOpt asks send to produce, with the public fields appVer,
 * appDownUrl, forced, upt and unReadedCount. toString wraps the string fields in single quotes.
 */
package com.quadania.pa.network.app;

import com.lorveto.common.network.BaseResponse;

public class AppBaseOptResponse extends BaseResponse {
	public String appVer;
	public String appDownUrl;
	public boolean forced;
	public String upt;
	public int unReadedCount;

	@Override
	public String toString() {
		return "AppBaseOptResponse{" +
				"appVer='" + appVer + '\'' +
				", appDownUrl='" + appDownUrl + '\'' +
				", forced=" + forced +
				", upt='" + upt + '\'' +
				", unReadedCount=" + unReadedCount +
				'}';
	}
}

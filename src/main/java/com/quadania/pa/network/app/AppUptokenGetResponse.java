/*
 * Reply type for AppManager.appUptokenGet, holding uptoken, a long expire and upHost. toString
 * quotes the two strings but not expire.
 */
package com.quadania.pa.network.app;

import com.lorveto.common.network.BaseResponse;

public class AppUptokenGetResponse extends BaseResponse {
	public String uptoken;
	public long expire;
	public String upHost;

	@Override
	public String toString() {
		return "AppUptokenGetResponse{" +
				"uptoken='" + uptoken + '\'' +
				", expire=" + expire +
				", upHost='" + upHost + '\'' +
				'}';
	}
}

/*
 * Reply type that AppManager.appListGet asks send to produce: a list of AppItem and a url.
 * toString prints the list through its own toString.
 */
package com.quadania.pa.network.app;

import com.lorveto.common.network.BaseResponse;
import com.quadania.pa.model.AppItem;

import java.util.List;

public class AppListGetResponse extends BaseResponse {
	public List<AppItem> list;
	public String url;

	@Override
	public String toString() {
		return "AppListGetResponse{" +
				"list=" + list +
				", url='" + url + '\'' +
				'}';
	}
}

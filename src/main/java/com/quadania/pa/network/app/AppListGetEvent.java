/*
 * Result event for the app list: a status, plus the AppListGetResponse only when the two-argument
 * constructor is used. Otherwise response is null.
 */
package com.quadania.pa.network.app;

import com.quadania.pa.events.BaseResponseEvent;

public class AppListGetEvent extends BaseResponseEvent {
	public AppListGetResponse response;
	
	public AppListGetEvent(int status) {
		this.status = status;
	}
	
	public AppListGetEvent(int status, AppListGetResponse response) {
		this.status = status;
		this.response = response;
	}
}

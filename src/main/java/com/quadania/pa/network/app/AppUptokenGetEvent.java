/*
 * Result event for an app upload-token reply: a status, plus the AppUptokenGetResponse when the
 * two-argument constructor is used. Otherwise response is null.
 */
package com.quadania.pa.network.app;

import com.quadania.pa.events.BaseResponseEvent;

public class AppUptokenGetEvent extends BaseResponseEvent {
	public AppUptokenGetResponse response;
	
	public AppUptokenGetEvent(int status) {
		this.status = status;
	}
	
	public AppUptokenGetEvent(int status, AppUptokenGetResponse response) {
		this.status = status;
		this.response = response;
	}
}

/*
 * Result event for an AppBaseOptResponse: a status, plus the response when the two-argument
 * constructor is used. Otherwise response stays null.
 */
package com.quadania.pa.network.app;

import com.quadania.pa.events.BaseResponseEvent;

public class AppBaseOptEvent extends BaseResponseEvent {
	public AppBaseOptResponse response;
	
	public AppBaseOptEvent(int status) {
		this.status = status;
	}
	
	public AppBaseOptEvent(int status, AppBaseOptResponse response) {
		this.status = status;
		this.response = response;
	}
}

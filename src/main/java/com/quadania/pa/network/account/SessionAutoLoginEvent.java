/*
 * Result of a session re-login, carrying the status and, on success, the AutoLoginResponse. The
 * status-only constructor leaves response null.
 */
package com.quadania.pa.network.account;

import com.quadania.pa.events.BaseResponseEvent;

public class SessionAutoLoginEvent extends BaseResponseEvent {
	public AutoLoginResponse response;
	
	public SessionAutoLoginEvent(int status) {
		this.status = status;
	}
	
	public SessionAutoLoginEvent(int status, AutoLoginResponse response) {
		this.status = status;
		this.response = response;
	}
}

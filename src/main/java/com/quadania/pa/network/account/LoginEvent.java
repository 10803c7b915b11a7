/*
 * Login outcome posted by LoginListener. response is present only when status is 0.
 */
package com.quadania.pa.network.account;

import com.quadania.pa.events.BaseResponseEvent;

public class LoginEvent extends BaseResponseEvent {
	public LoginResponse response;
	
	public LoginEvent(int status) {
		this.status = status;
	}
	
	public LoginEvent(int status, LoginResponse response) {
		this.status = status;
		this.response = response;
	}
}

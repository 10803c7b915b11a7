/*
 * Carries the auto-login outcome. response is set only on status 0; errors post 1, and failures or
 * an unsent request post -1.
 */
package com.quadania.pa.network.account;

import com.quadania.pa.events.BaseResponseEvent;

public class AutoLoginEvent extends BaseResponseEvent {
	public AutoLoginResponse response;
	
	public AutoLoginEvent(int status) {
		this.status = status;
	}
	
	public AutoLoginEvent(int status, AutoLoginResponse response) {
		this.status = status;
		this.response = response;
	}
}

/*
 * Password change outcome posted on the EventBus. response is set only by the two-argument
 * constructor; with the one-argument form it stays null and only status is meaningful.
 */
package com.quadania.pa.network.account;

import com.lorveto.common.network.SimpleBooleanResponse;
import com.quadania.pa.events.BaseResponseEvent;

public class PasswordModifyEvent extends BaseResponseEvent {
	public SimpleBooleanResponse response;
	
	public PasswordModifyEvent(int status) {
		this.status = status;
	}
	
	public PasswordModifyEvent(int status, SimpleBooleanResponse response) {
		this.status = status;
		this.response = response;
	}
}

/*
 * Carries a delete result to EventBus subscribers: the status, plus the SimpleBooleanResponse only
 * when the listener saw status 0; otherwise response stays null.
 */
package com.quadania.pa.network.appointment;

import com.lorveto.common.network.SimpleBooleanResponse;
import com.quadania.pa.events.BaseResponseEvent;

public class ReserveInfoDeleteEvent extends BaseResponseEvent{
	public SimpleBooleanResponse response;
	
	public ReserveInfoDeleteEvent(int status) {
		this.status = status;
	}
	
	public ReserveInfoDeleteEvent(int status, SimpleBooleanResponse response) {
		this.status = status;
		this.response = response;
	}
}

/*
 * Carries an update result to EventBus subscribers: the status always, and the
 * SimpleBooleanResponse only when the listener saw status 0.
 */
package com.quadania.pa.network.appointment;

import com.lorveto.common.network.SimpleBooleanResponse;
import com.quadania.pa.events.BaseResponseEvent;

public class ReserveInfoUpdateEvent extends BaseResponseEvent{
	public SimpleBooleanResponse response;
	
	public ReserveInfoUpdateEvent(int status) {
		this.status = status;
	}
	
	public ReserveInfoUpdateEvent(int status, SimpleBooleanResponse response) {
		this.status = status;
		this.response = response;
	}
}

/*
 * Carries a save result to EventBus subscribers. response is set only through the two-argument
 * constructor, which the listener uses for status 0.
 */
package com.quadania.pa.network.appointment;

import com.lorveto.common.network.SimpleBooleanResponse;
import com.quadania.pa.events.BaseResponseEvent;

public class ReserveInfoSaveEvent extends BaseResponseEvent{
	public SimpleBooleanResponse response;
	
	public ReserveInfoSaveEvent(int status) {
		this.status = status;
	}
	
	public ReserveInfoSaveEvent(int status, SimpleBooleanResponse response) {
		this.status = status;
		this.response = response;
	}
}

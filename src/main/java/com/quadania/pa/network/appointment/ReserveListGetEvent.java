/*
 * Carries a list result to EventBus subscribers. response, which holds the Reserve list, is null
 * unless the status was 0.
 */
package com.quadania.pa.network.appointment;

import com.quadania.pa.events.BaseResponseEvent;

public class ReserveListGetEvent extends BaseResponseEvent {
	public ReserveListGetResponse response;
	
	public ReserveListGetEvent(int status) {
		this.status = status;
	}
	
	public ReserveListGetEvent(int status, ReserveListGetResponse response) {
		this.status = status;
		this.response = response;
	}
}

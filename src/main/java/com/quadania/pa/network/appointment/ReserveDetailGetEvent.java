/*
 * Result event for a reservation detail reply: a status and, when built with two arguments, the
 * ReserveDetailGetResponse. Otherwise response stays null.
 */
package com.quadania.pa.network.appointment;

import com.quadania.pa.events.BaseResponseEvent;

public class ReserveDetailGetEvent extends BaseResponseEvent {
	public ReserveDetailGetResponse response;
	
	public ReserveDetailGetEvent(int status) {
		this.status = status;
	}
	
	public ReserveDetailGetEvent(int status, ReserveDetailGetResponse response) {
		this.status = status;
		this.response = response;
	}
}

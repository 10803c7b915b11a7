/*
 * Carries a member-list call's status, the response when built with one, and the originating
 * request, which the listener assigns as a field after construction.
 */
package com.quadania.pa.network.appointment;

import com.quadania.pa.events.BaseResponseEvent;

public class MemberListGetEvent extends BaseResponseEvent {
	public MemberListGetResponse response;
	public MemberListGetRequest request;
	
	public MemberListGetEvent(int status) {
		this.status = status;
	}
	
	public MemberListGetEvent(int status, MemberListGetResponse response) {
		this.status = status;
		this.response = response;
	}
}

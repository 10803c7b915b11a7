/*
 * Result event for the message list: a status and, when built with two arguments, the
 * MessageListGetResponse. Otherwise response stays null.
 */
package com.quadania.pa.network.appointment;

import com.quadania.pa.events.BaseResponseEvent;

public class MessageListGetEvent extends BaseResponseEvent {
	public MessageListGetResponse response;
	
	public MessageListGetEvent(int status) {
		this.status = status;
	}
	
	public MessageListGetEvent(int status, MessageListGetResponse response) {
		this.status = status;
		this.response = response;
	}
}

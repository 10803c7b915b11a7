/*
 * Posted after an account info update. response is set only on status 0; for other statuses,
 * including -1 on network failure, it stays null.
 */
package com.quadania.pa.network.account;

import com.lorveto.common.network.SimpleBooleanResponse;
import com.quadania.pa.events.BaseResponseEvent;

public class AccountInfoUpdateEvent extends BaseResponseEvent {
	public SimpleBooleanResponse response;
	
	public AccountInfoUpdateEvent(int status) {
		this.status = status;
	}
	
	public AccountInfoUpdateEvent(int status, SimpleBooleanResponse response) {
		this.status = status;
		this.response = response;
	}
}

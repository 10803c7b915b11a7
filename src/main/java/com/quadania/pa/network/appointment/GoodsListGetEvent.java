/*
 * Carries a goods-list call's status, the response when built with one, and the request that
 * produced it, which is set as a field after construction.
 */
package com.quadania.pa.network.appointment;

import com.quadania.pa.events.BaseResponseEvent;

public class GoodsListGetEvent extends BaseResponseEvent {
	public GoodsListGetResponse response;
	public GoodsListGetRequest request;
	
	public GoodsListGetEvent(int status) {
		this.status = status;
	}
	
	public GoodsListGetEvent(int status, GoodsListGetResponse response) {
		this.status = status;
		this.response = response;
	}
}

/*
 * Result event for the goods category list: a status and, when built with two arguments, the
 * GoodsCategoryListGetResponse. GoodsCategoryListGetListener attaches the response only for status
 * 0.
 */
package com.quadania.pa.network.appointment;

import com.quadania.pa.events.BaseResponseEvent;

public class GoodsCategoryListGetEvent extends BaseResponseEvent {
	public GoodsCategoryListGetResponse response;
	
	public GoodsCategoryListGetEvent(int status) {
		this.status = status;
	}
	
	public GoodsCategoryListGetEvent(int status, GoodsCategoryListGetResponse response) {
		this.status = status;
		this.response = response;
	}
}

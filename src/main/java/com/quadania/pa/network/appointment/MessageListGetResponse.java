/*
 * Reply for one page of messages: a list of MessageItem, a url and hasMore. toString quotes only
 * url.
 */
package com.quadania.pa.network.appointment;

import com.lorveto.common.network.BaseResponse;
import com.quadania.pa.model.MessageItem;

import java.util.List;

public class MessageListGetResponse extends BaseResponse {
	public List<MessageItem> list;
	public String url;
	public boolean hasMore;

	@Override
	public String toString() {
		return "MessageListGetResponse{" +
				"list=" + list +
				", url='" + url + '\'' +
				", hasMore=" + hasMore +
				'}';
	}
}

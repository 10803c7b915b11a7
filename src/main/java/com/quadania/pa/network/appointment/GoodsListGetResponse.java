/*
 * Reply for one page of goods: a list of Goods, a url and hasMore. It has the same shape as the
 * member and message list replies, and toString quotes only url.
 */
package com.quadania.pa.network.appointment;

import com.lorveto.common.network.BaseResponse;
import com.quadania.pa.model.Goods;

import java.util.List;

public class GoodsListGetResponse extends BaseResponse {
	public List<Goods> list;
	public String url;
	public boolean hasMore;

	@Override
	public String toString() {
		return "GoodsListGetResponse{" +
				"list=" + list +
				", url='" + url + '\'' +
				", hasMore=" + hasMore +
				'}';
	}
}

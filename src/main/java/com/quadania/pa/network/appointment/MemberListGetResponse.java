/*
 * Reply for one page of members: a list of Member, a url and hasMore. toString quotes only url.
 */
package com.quadania.pa.network.appointment;

import com.lorveto.common.network.BaseResponse;
import com.quadania.pa.model.Member;

import java.util.List;

public class MemberListGetResponse extends BaseResponse {
	public List<Member> list;
	public String url;
	public boolean hasMore;

	@Override
	public String toString() {
		return "MemberListGetResponse{" +
				"list=" + list +
				", url='" + url + '\'' +
				", hasMore=" + hasMore +
				'}';
	}
}

/*
 * Parsed reply of the list call: data holds the Reserve entries and is the only field toString
 * prints.
 */
package com.quadania.pa.network.appointment;

import com.lorveto.common.network.BaseResponse;
import com.quadania.pa.model.Reserve;

import java.util.List;

public class ReserveListGetResponse extends BaseResponse {
	public List<Reserve> data;

	@Override
	public String toString() {
		return "ReserveListGetResponse{" +
				"data=" + data +
				'}';
	}
}

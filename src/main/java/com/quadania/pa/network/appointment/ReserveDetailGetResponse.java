/*
 * Parsed reply of the detail call: data holds the ReserveDetail, and toString shows only that
 * field.
 */
package com.quadania.pa.network.appointment;

import com.lorveto.common.network.BaseResponse;
import com.quadania.pa.model.ReserveDetail;

public class ReserveDetailGetResponse extends BaseResponse {
	public ReserveDetail data;

	@Override
	public String toString() {
		return "ReserveDetailGetResponse{" +
				"data=" + data +
				'}';
	}
}

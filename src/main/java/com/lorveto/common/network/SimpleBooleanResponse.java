/*
 * Response type for calls whose reply carries only the status.
 */
package com.lorveto.common.network;

public class SimpleBooleanResponse extends BaseResponse {

	@Override
	public String toString() {
		return "SimpleBooleanResponse{" +
				"status=" + status +
				'}';
	}
}

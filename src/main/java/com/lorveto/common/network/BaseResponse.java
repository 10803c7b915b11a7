/*
 * Holds the numeric status parsed from a gateway reply; subclasses add their data.
 */
package com.lorveto.common.network;

public class BaseResponse {
	public int status;

	@Override
	public String toString() {
		return "BaseResponse{" +
				"status=" + status +
				'}';
	}
}

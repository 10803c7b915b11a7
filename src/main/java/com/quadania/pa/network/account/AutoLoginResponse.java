/*
 * The server's auto-login reply. Its data holds the Account that AutoLoginListener stores on
 * status 0.
 */
package com.quadania.pa.network.account;

import com.lorveto.common.network.BaseResponse;
import com.quadania.pa.model.Account;

public class AutoLoginResponse extends BaseResponse {
	public Account data;

	@Override
	public String toString() {
		return "AutoLoginResponse{" +
				"data=" + data +
				'}';
	}
}

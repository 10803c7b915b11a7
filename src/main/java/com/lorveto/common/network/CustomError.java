/*
 * Carries the server's error code and message through Volley's error path; msg is also the
 * exception message.
 */
package com.lorveto.common.network;

import com.android.volley.VolleyError;

/**
 * 服务器返回的业务错误
 */
public class CustomError extends VolleyError {
	public String code;
	public String msg;

	public CustomError(String code, String msg) {
		super(msg);
		this.code = code;
		this.msg = msg;
	}
}

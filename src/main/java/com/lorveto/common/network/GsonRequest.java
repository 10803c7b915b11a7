/*
 * POSTs the form params, treats any reply whose status is not 0 as a CustomError, and otherwise
 * maps the whole JSON object onto clazz with one shared Gson. Parsed objects reach listener, and
 * every error goes to the errorListener.
 */
package com.lorveto.common.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * 以表单POST请求网关，返回的JSON由Gson解析为响应类
 */
public class GsonRequest<T> extends Request<T> {

	private static final Gson gson = new Gson();

	private final Map<String, String> params;
	private final Class<T> clazz;
	private final Response.Listener<T> listener;

	public GsonRequest(String url, Map<String, String> params, Class<T> clazz,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(Method.POST, url, errorListener);
		this.params = params;
		this.clazz = clazz;
		this.listener = listener;
		// Caching is off, so each call reaches the server.
		setShouldCache(false);
	}

	@Override
	protected Map<String, String> getParams() {
		return params;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			String json = new String(response.data, "UTF-8");
			JsonObject obj = new JsonParser().parse(json).getAsJsonObject();
			// A missing status field, a body that is not JSON, or a root that is not an object all
			// throw here and end up as a ParseError.
			if (obj.get("status").getAsInt() != 0) {
				// A missing code or msg becomes an empty string.
				return Response.error(new CustomError(obj.has("code") ? obj.get("code").getAsString() : "",
						obj.has("msg") ? obj.get("msg").getAsString() : ""));
			}
			return Response.success(gson.fromJson(obj, clazz), HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(T response) {
		listener.onResponse(response);
	}
}

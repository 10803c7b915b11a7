/*
 * Base for gateway requests: subclasses fill mParams with their common fields and then sign them,
 * and getParams hands the live map to whatever sends the request.
 */
package com.lorveto.common.network;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class BaseRequest {

	protected Map<String, String> mParams = new HashMap<String, String>();

	public abstract void setCommonParams();

	public abstract void signParams();

	/**
	 * Current time to the second, in the device's default time zone.
	 */
	protected String getTimeStamp() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	public Map<String, String> getParams() {
		return mParams;
	}
}

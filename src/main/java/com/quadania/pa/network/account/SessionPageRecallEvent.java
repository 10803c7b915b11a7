/*
 * Carries a re-login status together with the method name given to SessionPageRecallListener.
 */
package com.quadania.pa.network.account;

import com.quadania.pa.events.BaseResponseEvent;

/**
 * 会话过期后重新登录的结果，页面据methodName重新请求
 */
public class SessionPageRecallEvent extends BaseResponseEvent {
	public String methodName;
	
	public SessionPageRecallEvent(int status, String methodName) {
		this.status = status;
		this.methodName = methodName;
	}
}

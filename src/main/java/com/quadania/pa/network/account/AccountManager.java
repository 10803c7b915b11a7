/*
 * A singleton that builds each account request with its listener and sends it through
 * BaseManager.send, returning whether it was queued. Results reach pages as EventBus events posted
 * by the listeners. When a session expires, sessionAutoLogin or sessionAutoLoginPageRecall logs in
 * again with the access token. The first carries the original request for resend, which finds the
 * response class by reflection on the listener's Response.Listener type argument.
 */
package com.quadania.pa.network.account;

import com.android.volley.Response;
import com.lorveto.common.UsageHelper;
import com.lorveto.common.network.BaseRequest;
import com.lorveto.common.network.BaseResponseListener;
import com.lorveto.common.network.SimpleBooleanResponse;
import com.quadania.pa.PAApp;
import com.quadania.pa.network.BaseManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import de.greenrobot.event.EventBus;

/**
 * 账号相关请求
 */
public class AccountManager extends BaseManager {
	
	private AccountManager() {}
	
	public static AccountManager getInstance() {
		return InstanceHolder.instance;
	}
	
	/**
	 * The holder class loads on the first getInstance call. The instance is therefore created
	 * lazily and once, under the class loader's initialisation lock.
	 */
	private static class InstanceHolder {
		private static AccountManager instance = new AccountManager();
	}
	
	public boolean login(String userName, String password) {
		LoginRequest request = new LoginRequest(userName, password, UsageHelper.getPushToken());
		LoginListener listener = new LoginListener();
		// One object serves as both the success listener and the error listener.
		return send(request, LoginResponse.class, listener, listener);
	}
	
	public boolean autoLogin(String accessToken, String pushToken) {
		AutoLoginRequest request = new AutoLoginRequest(accessToken, pushToken);
		AutoLoginListener listener = new AutoLoginListener();
		boolean sent = send(request, AutoLoginResponse.class, listener, listener);
		// Unlike the other calls, a request that could not be queued still produces an event, with
		// status -1.
		if (!sent) {
			// 启动页等待此结果，没有网络也要通知
			EventBus.getDefault().post(new AutoLoginEvent(-1));
		}
		return sent;
	}
	
	public boolean logout() {
		// Reads the sessionId from the current Account, so an account must already be set on the
		// app. The reply is ignored by LogoutListener.
		LogoutRequest request = new LogoutRequest(((PAApp) PAApp.getApp()).getAccount().getSessionId());
		LogoutListener listener = new LogoutListener();
		return send(request, SimpleBooleanResponse.class, listener, listener);
	}
	
	/**
	 * 会话过期：重新登录后用新的sessionId重发request，结果仍交给listener
	 */
	public boolean sessionAutoLogin(String accessToken, String pushToken, BaseRequest request, BaseResponseListener listener) {
		AutoLoginRequest loginRequest = new AutoLoginRequest(accessToken, pushToken);
		SessionAutoLoginListener loginListener = new SessionAutoLoginListener(request, listener);
		return send(loginRequest, AutoLoginResponse.class, loginListener, loginListener);
	}
	
	/**
	 * 会话过期：重新登录后发SessionPageRecallEvent，由页面按methodName重新请求
	 */
	public boolean sessionAutoLoginPageRecall(String accessToken, String pushToken, String methodName) {
		AutoLoginRequest request = new AutoLoginRequest(accessToken, pushToken);
		SessionPageRecallListener listener = new SessionPageRecallListener(methodName);
		return send(request, AutoLoginResponse.class, listener, listener);
	}
	
	public boolean accountInfoUpdate(String realName, String headImage, String sessionId) {
		AccountInfoUpdateRequest request = new AccountInfoUpdateRequest(realName, headImage, sessionId);
		AccountInfoUpdateListener listener = new AccountInfoUpdateListener(request);
		return send(request, SimpleBooleanResponse.class, listener, listener);
	}
	
	public boolean passwordModify(String oldPassword, String newPassword, String sessionId) {
		PasswordModifyRequest request = new PasswordModifyRequest(oldPassword, newPassword, sessionId);
		// As with accountInfoUpdate, the listener is given the request it answers.
		PasswordModifyListener listener = new PasswordModifyListener(request);
		return send(request, SimpleBooleanResponse.class, listener, listener);
	}
	
	/**
	 * 重发请求，响应类取自listener实现的Response.Listener<T>
	 */
	@SuppressWarnings("unchecked")
	<T> boolean resend(BaseRequest request, BaseResponseListener listener) {
		// Only interfaces written directly on the listener's own class are searched. A listener
		// that inherits Response.Listener from a superclass therefore matches nothing. For
		// example, AccountInfoUpdateListener declares Response.Listener<SimpleBooleanResponse>,
		// which yields SimpleBooleanResponse.class.
		for (Type type : listener.getClass().getGenericInterfaces()) {
			if (type instanceof ParameterizedType
					&& ((ParameterizedType) type).getRawType() == Response.Listener.class) {
				Class<T> clazz = (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
				return send(request, clazz, (Response.Listener<T>) listener, listener);
			}
		}
		// No matching type was found, so nothing is sent.
		return false;
	}
}

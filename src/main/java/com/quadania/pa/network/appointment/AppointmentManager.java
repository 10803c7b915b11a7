/*
 * Singleton that sends reservation, member, goods and message calls. Every method follows one
 * pattern: build the request from its arguments, build its listener around that request, and pass
 * both to the inherited send with the expected response class. Each method returns send's result.
 * Save, update and delete expect a SimpleBooleanResponse, while the list and detail calls have
 * their own response classes.
 */
package com.quadania.pa.network.appointment;

import com.lorveto.common.network.SimpleBooleanResponse;
import com.quadania.pa.network.BaseManager;

/**
 * 预约、会员、商品、消息相关请求
 */
public class AppointmentManager extends BaseManager {
	
	private AppointmentManager() {}
	
	public static AppointmentManager getInstance() {
		return InstanceHolder.instance;
	}
	
	/**
	 * Holder idiom: the instance is created on the first getInstance call, only once, guarded by
	 * class initialization.
	 */
	private static class InstanceHolder {
		private static AppointmentManager instance = new AppointmentManager();
	}
	
	public boolean reserveListGet(String date, String sessionId) {
		ReserveListGetRequest request = new ReserveListGetRequest(date, sessionId);
		ReserveListGetListener listener = new ReserveListGetListener(request);
		return send(request, ReserveListGetResponse.class, listener, listener);
	}
	
	public boolean reserveDetailGet(String reserveId, String sessionId) {
		ReserveDetailGetRequest request = new ReserveDetailGetRequest(reserveId, sessionId);
		ReserveDetailGetListener listener = new ReserveDetailGetListener(request);
		return send(request, ReserveDetailGetResponse.class, listener, listener);
	}
	
	/**
	 * All names, times, counts and ids are passed through unchanged as strings, in the same order
	 * the request constructor takes them.
	 */
	public boolean reserveInfoSave(String memberId, String realname, String mobile, String goodsIds, String goodsInfo,
			String beginTime, String endTime, String notifyNum, String notifyUnit,
			String remark, String sessionId) {
		ReserveInfoSaveRequest request = new ReserveInfoSaveRequest(memberId, realname, mobile, goodsIds, goodsInfo,
				beginTime, endTime, notifyNum, notifyUnit, remark, sessionId);
		ReserveInfoSaveListener listener = new ReserveInfoSaveListener(request);
		return send(request, SimpleBooleanResponse.class, listener, listener);
	}
	
	/**
	 * Takes the same arguments as reserveInfoSave, plus reserveId at the end, and forwards them in
	 * that order.
	 */
	public boolean reserveInfoUpdate(String memberId, String realname, String mobile, String goodsIds, String goodsInfo,
			String beginTime, String endTime, String notifyNum, String notifyUnit,
			String remark, String sessionId, String reserveId) {
		ReserveInfoUpdateRequest request = new ReserveInfoUpdateRequest(memberId, realname, mobile, goodsIds, goodsInfo,
				beginTime, endTime, notifyNum, notifyUnit, remark, sessionId, reserveId);
		ReserveInfoUpdateListener listener = new ReserveInfoUpdateListener(request);
		return send(request, SimpleBooleanResponse.class, listener, listener);
	}
	
	/**
	 * Watch the order: this method takes sessionId first, but the request constructor is called
	 * with reserveId first. Keep the two orders straight when adding callers.
	 */
	public boolean reserveInfoDelete(String sessionId, String reserveId) {
		ReserveInfoDeleteRequest request = new ReserveInfoDeleteRequest(reserveId, sessionId);
		ReserveInfoDeleteListener listener = new ReserveInfoDeleteListener(request);
		return send(request, SimpleBooleanResponse.class, listener, listener);
	}
	
	/**
	 * pageNo stays an int here, and MemberListGetRequest turns it into a string parameter.
	 */
	public boolean memberListGet(String queryKey, int pageNo, String sessionId) {
		MemberListGetRequest request = new MemberListGetRequest(queryKey, pageNo, sessionId);
		MemberListGetListener listener = new MemberListGetListener(request);
		return send(request, MemberListGetResponse.class, listener, listener);
	}
	
	/**
	 * categoryId is an int, like pageNo, and both are handed to GoodsListGetRequest as they are.
	 */
	public boolean goodsListGet(String queryKey, int pageNo, int categoryId, String sessionId) {
		GoodsListGetRequest request = new GoodsListGetRequest(queryKey, pageNo, categoryId, sessionId);
		GoodsListGetListener listener = new GoodsListGetListener(request);
		return send(request, GoodsListGetResponse.class, listener, listener);
	}
	
	public boolean goodsCategoryListGet(String sessionId) {
		GoodsCategoryListGetRequest request = new GoodsCategoryListGetRequest(sessionId);
		GoodsCategoryListGetListener listener = new GoodsCategoryListGetListener(request);
		return send(request, GoodsCategoryListGetResponse.class, listener, listener);
	}
	
	/**
	 * published is passed through as a string, and MessageListGetRequest sends it under the key
	 * published.
	 */
	public boolean messageListGet(String published, String sessionId) {
		MessageListGetRequest request = new MessageListGetRequest(published, sessionId);
		MessageListGetListener listener = new MessageListGetListener(request);
		return send(request, MessageListGetResponse.class, listener, listener);
	}
}

/*
 * Posts a GoodsCategoryListGetEvent for each outcome: the server status with the response on
 * status 0, 1 after an error response, and -1 after a network failure. On error code "21" with a
 * stored account, it also starts a page-recall re-login named by the request's method name. The
 * failure event is posted whether or not that re-login is started.
 */
package com.quadania.pa.network.appointment;

import com.android.volley.Response;
import com.lorveto.common.UsageHelper;
import com.lorveto.common.network.BaseResponseListener;
import com.lorveto.common.network.CustomError;
import com.quadania.pa.PAApp;
import com.quadania.pa.network.account.AccountManager;

import de.greenrobot.event.EventBus;

public class GoodsCategoryListGetListener extends BaseResponseListener implements Response.Listener<GoodsCategoryListGetResponse> {

	/**
	 * Kept only so its method name can be read for the re-login call.
	 */
	private GoodsCategoryListGetRequest request;
	
	public GoodsCategoryListGetListener(GoodsCategoryListGetRequest req) {
		this.request = req;
	}
	
	@Override
	public void onResponse(GoodsCategoryListGetResponse response) {
		GoodsCategoryListGetEvent event = null;
		if (response.status == 0) {
			event = new GoodsCategoryListGetEvent(response.status, response);
		} else {
			event = new GoodsCategoryListGetEvent(response.status);
		}
		EventBus.getDefault().post(event);
	}
	
	@Override
	protected void onNetWorkErrorResponse(CustomError cusError) {
		super.onNetWorkErrorResponse(cusError);
		
		// Unlike PasswordModifyListener, nothing is resent here. Only the method name is passed
		// on, along with the stored access token and the push token.
		if (cusError.code.equals("21") && 
				((PAApp)PAApp.getApp()).getAccount() != null) {
			AccountManager.getInstance().sessionAutoLoginPageRecall(
					((PAApp)PAApp.getApp()).getAccount().getAccessToken(), UsageHelper.getPushToken(), request.getMethodName());
		}
		// 页面收到失败结果时先显示已有分类并查询商品列表，重新登录后只刷新分类
		EventBus.getDefault().post(new GoodsCategoryListGetEvent(1));
	}

	@Override
	protected void onNetworkFailure() {
		GoodsCategoryListGetEvent event = new GoodsCategoryListGetEvent(-1);
		EventBus.getDefault().post(event);
	}

}

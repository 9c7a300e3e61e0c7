/*
 * Groups settings calls that use different forms of AsyncHttpManager.post. Feedback and city list
 * hand over a request object, the token call posts empty RequestParams, and the notice call builds
 * key and value arrays.
 */
package com.qualalia.jingqubao.rest;

import com.qualalia.jingqubao.http.AsyncHttpManager;
import com.qualalia.jingqubao.model.request.BaseRequest;
import com.qualalia.jingqubao.model.request.FeedbackRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 系统设置相关接口
 * 1. 意见反馈
 * 2. 系统通知
 * 3. 城市列表
 */
public class SettingRest {
	/**
	 * 意见反馈
	 * @param request
	 */
	public static void feedback(FeedbackRequest request,
			AsyncHttpResponseHandler responseHandler){
		// Passes the FeedbackRequest whole to the request-object form of post under save_feedback.
		AsyncHttpManager.post("&mod=User&act=save_feedback", request, responseHandler);
	}
	
	/**
	 * 获取城市列表
	 */
	public static void cityList(BaseRequest request, AsyncHttpResponseHandler responseHandler){
		// The city list uses the same request-object form, with a plain BaseRequest.
		AsyncHttpManager.post("&mod=Scenic&act=get_city_list", request, responseHandler);
	}
	
	/**
	 * 获取七牛token
	 * @param responseHandler
	 */
	public static void getQiniuToken(AsyncHttpResponseHandler responseHandler){
		// An empty RequestParams means no form fields, not even the token pair, are sent.
		AsyncHttpManager.post("&mod=Oauth&act=get_qiniu_token", new RequestParams(), responseHandler);
	}
	
	/**
	 * 获取系统通知
	 * @param oauth_token
	 * @param oauth_token_secret
	 * @param responseHandler
	 */
	public static void sysMessage(String oauth_token, String oauth_token_secret, AsyncHttpResponseHandler responseHandler){
		// System notices use the key and value array form with only the token pair.
		final String[] key = {"oauth_token", "oauth_token_secret"};
		final String[] value = {oauth_token, oauth_token_secret};
		AsyncHttpManager.post("&mod=Scenic&act=notify_sys", key, value, responseHandler);
	}
}

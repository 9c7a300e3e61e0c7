/*
 * Posts sid as the only field to the Maps module's get_recommend_line action. Unlike the account
 * and scenic calls, it sends no oauth token pair, and the answer reaches only the handler.
 */
package com.qualalia.jingqubao.rest;

import com.qualalia.jingqubao.http.AsyncHttpManager;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 地图接口
 */
public class MapRest {

	/**
	 * 获取推荐路线点
	 */
	public static void getRecommendRoadLine(String sid, AsyncHttpResponseHandler responseHandler){
		final String[] key = {"sid"};
		final String[] value = {sid};
		AsyncHttpManager.post("&mod=Maps&act=get_recommend_line", key, value, responseHandler);
	}
}

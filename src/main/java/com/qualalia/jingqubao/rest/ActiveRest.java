/*
 * Wraps activity calls. Two methods post token fields to the Activity and Message modules through
 * AsyncHttpManager. The third builds an H5 page address from HttpInterface.H5_ACTIVE_URL without
 * sending any request.
 */
package com.qualalia.jingqubao.rest;

import android.net.Uri;

import com.qualalia.jingqubao.http.AsyncHttpManager;
import com.qualalia.jingqubao.http.HttpInterface;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 活动接口
 */
public class ActiveRest {

	/**
	 * 获取活动列表
	 * @param oauth_token
	 * @param oauth_token_secret
	 * @param responseHandler
	 */
	public static void getActiveList(String oauth_token, String oauth_token_secret, AsyncHttpResponseHandler responseHandler){
		// Sends only the token pair to get_active_activites; results arrive through
		// responseHandler.
		String[] key = {"oauth_token","oauth_token_secret"};
		String[] value = {oauth_token, oauth_token_secret};
		AsyncHttpManager.post("&mod=Activity&act=get_active_activites", key, value, responseHandler);
	}
	
	/**
	 * 获取分享信息
	 * @param oauth_token
	 * @param oauth_token_secret
	 * @param act_id
	 * @param responseHandler
	 */
	public static void getActiveShare(String oauth_token, String oauth_token_secret,String act_id, AsyncHttpResponseHandler responseHandler){
		String[] key = {"oauth_token","oauth_token_secret","act_id"};
		String[] value = {oauth_token, oauth_token_secret,act_id};
		// The share lookup goes to the Message module rather than Activity, keyed by act_id.
		AsyncHttpManager.post("&mod=Message&act=get_share_info", key, value, responseHandler);
	}
	
	/**
	 * Appends token, secret and act_id as path-style segments. Uri.encode turns a token "a/b" into
	 * "a%2Fb", so it cannot add a segment, while act_id is appended as given.
	 */
	public static String getActiveH5Url(String token, String secret, String act_id) {
        return HttpInterface.H5_ACTIVE_URL+"&token/"+Uri.encode(token)+"/secret/"+Uri.encode(secret)+"/act_id/"+act_id;
    }
	
}

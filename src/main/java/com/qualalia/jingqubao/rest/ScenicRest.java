/*
 * Posts scenic-area requests to the Scenic module through AsyncHttpManager.post. Each static
 * method fills a field-name array and a value array in the same order, usually the token pair
 * first and then coordinates and an id, and posts them with a query fragment naming the action.
 * Methods return nothing, and the server's answer reaches the caller only through the
 * AsyncHttpResponseHandler. Any ordering between calls is therefore up to the caller.
 */
package com.qualalia.jingqubao.rest;

import com.qualalia.jingqubao.http.AsyncHttpManager;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 景区相关接口
 * 1. 景区列表查询
 * 2. 景区首页查询
 * 3. 景区语音音频查询
 * 4. 景区查询
 */
public class ScenicRest {
	/**
	 * 获取景区详情
	 * 
	 * @param oauth_token
	 * @param oauth_token_secret
	 * @param responseHandler
	 */
	public static void getScenicById(String oauth_token,
			String oauth_token_secret, String longitude, String latitude, String scenic_id, 
										AsyncHttpResponseHandler responseHandler) {
		// Sends the longitude and latitude parameters under the short field names lng and lat,
		// beside scenic_id.
		final String[] key = { "oauth_token", "oauth_token_secret",
				"lng" , "lat", "scenic_id"};
		// Values line up with key by index, so swapping longitude and latitude here would swap the
		// posted lng and lat.
		final String[] value = { oauth_token, oauth_token_secret, longitude , latitude, scenic_id};
		AsyncHttpManager.post("&mod=Scenic&act=get_scenic_info", key, value,
				responseHandler);
	}
	
	/**
	 * 查询景点详情
	 * @param oauth_token
	 * @param oauth_token_secret
	 * @param longitude
	 * @param latitude
	 * @param spot_id
	 * @param responseHandler
	 */
	public static void getSpotById(String oauth_token,
			String oauth_token_secret, String longitude, String latitude,  String spot_id, 
										AsyncHttpResponseHandler responseHandler) {
		// Has the same shape as getScenicById but is keyed by spot_id and posts to get_spot_info.
		final String[] key = { "oauth_token", "oauth_token_secret",
				"lng" , "lat", "spot_id"};
		final String[] value = { oauth_token, oauth_token_secret, longitude , latitude , spot_id};
		AsyncHttpManager.post("&mod=Scenic&act=get_spot_info", key, value,
				responseHandler);
	}

	/**
	 * 点赞
	 * @param oauth_token
	 * @param oauth_token_secret
	 * @param id
	 * @param responseHandler
	 */
	public static void addPraise(String oauth_token, String oauth_token_secret, String id, AsyncHttpResponseHandler responseHandler){
		// Adds a praise through click_digg, sending id as given with no type check here.
		final String[] key = { "oauth_token", "oauth_token_secret","id"};
		final String[] value = { oauth_token, oauth_token_secret, id};
		AsyncHttpManager.post("&mod=Scenic&act=click_digg", key, value,
				responseHandler);
	}
	
	/**
	 * 取消点赞
	 * @param oauth_token
	 * @param oauth_token_secret
	 * @param id
	 * @param responseHandler
	 */
	public static void cancelPraise(String oauth_token, String oauth_token_secret, String id, AsyncHttpResponseHandler responseHandler){
		// Mirrors addPraise with the same three fields, but posts to the delete_digg action.
		final String[] key = { "oauth_token", "oauth_token_secret","id"};
		final String[] value = { oauth_token, oauth_token_secret, id};
		AsyncHttpManager.post("&mod=Scenic&act=delete_digg", key, value,
				responseHandler);
	}
	
	/**
	 * 查询目的地列表
	 * @param oauth_token
	 * @param oauth_token_secret
	 * @param responseHandler
	 */
	public static void getDestinationList(String oauth_token, String oauth_token_secret, AsyncHttpResponseHandler responseHandler){
		// Sends only the two token fields, with no position or filter.
		final String[] key = { "oauth_token", "oauth_token_secret"};
		final String[] value = { oauth_token, oauth_token_secret};
		AsyncHttpManager.post("&mod=Scenic&act=destination_list", key, value,
				responseHandler);
	}
	
	/**
	 * 关键字搜索
	 * @param oauth_token
	 * @param oauth_token_secret
	 * @param longitude
	 * @param latitude
	 * @param key
	 * @param responseHandler
	 */
	public static void searchScenicByKey(String oauth_token, String oauth_token_secret, String longitude, String latitude, String key, AsyncHttpResponseHandler responseHandler){
		// The array is named keys because the parameter key already holds the search text, which
		// goes out under the field name keys. The caller's position is sent with it as lng and
		// lat.
		final String[] keys = { "oauth_token", "oauth_token_secret", "lng", "lat", "keys"};
		final String[] value = { oauth_token, oauth_token_secret, longitude, latitude, key};
		AsyncHttpManager.post("&mod=Scenic&act=search_scenic", keys, value, responseHandler);
	}
	
	/**
	 * 是否在景区内
	 * 
	 */
	public static void isInScenic(String token, String secret, String lng, String lat, String scenic_id,
			AsyncHttpResponseHandler responseHandler) {
		// Checks a position against one scenic area, given by scenic_id, through the is_in_scenic
		// action.
		final String[] key = { "oauth_token", "oauth_token_secret", "lng", "lat", "scenic_id"};
		final String[] value = { token, secret, lng, lat, scenic_id};
		AsyncHttpManager.post("&mod=Scenic&act=is_in_scenic", key, value,
				responseHandler);
	}
	
	/**
	 * 检测是否在目的地景区内
	 * @param token
	 * @param secret
	 * @param lng
	 * @param lat
	 * @param responseHandler
	 */
	public static void inDestinationScenic(String token, String secret, String lng, String lat, AsyncHttpResponseHandler responseHandler) {
		// Unlike isInScenic, it sends no scenic_id: the in_scenic action gets only the tokens and
		// the position.
		final String[] key = { "oauth_token", "oauth_token_secret", "lng", "lat" };
		final String[] value = { token, secret, lng, lat};
		AsyncHttpManager.post("&mod=Scenic&act=in_scenic", key, value,
				responseHandler);
	}
	
	/**
	 * 查询景区列表
	 * 
	 * @param oauth_token
	 * @param oauth_token_secret
	 * @param longitude
	 * @param latitude
	 * @param responseHandler
	 */
	public static void getResortList(String oauth_token,
			String oauth_token_secret, String longitude, String latitude,
			String area_id, AsyncHttpResponseHandler responseHandler) {
		// area_id is the only filter sent beyond the token pair and the position.
		final String[] key = { "oauth_token", "oauth_token_secret", "lng",
				"lat", "area_id" };
		final String[] value = { oauth_token, oauth_token_secret, longitude,
				latitude, area_id };
		AsyncHttpManager.post("&mod=Scenic&act=get_scenic_list", key, value,
				responseHandler);
	}

	/**
	 * 查询景点列表
	 * 
	 * @param oauth_token
	 * @param oauth_token_secret
	 * @param longitude
	 * @param latitude
	 * @param scenic_id
	 * @param responseHandler
	 */
	public static void getSpotList(String oauth_token,
			String oauth_token_secret, String longitude, String latitude,
			String scenic_id, AsyncHttpResponseHandler responseHandler) {
		// Lists the spots of the scenic area named by scenic_id, with the caller's position as lng
		// and lat.
		final String[] key = { "oauth_token", "oauth_token_secret", "lng",
				"lat", "scenic_id" };
		final String[] value = { oauth_token, oauth_token_secret, longitude,
				latitude, scenic_id };
		AsyncHttpManager.post("&mod=Scenic&act=get_spot_list", key, value,
				responseHandler);
	}
	
	/**
	 * 扫描二维码
	 * @param token 用户令牌
	 * @param secret 用户验证串
	 * @param lng
	 * @param lat
	 * @param url 编码唯一的字符串
	 * @param responseHandler
	 */
	public static void getQrCodeResult(String token, String secret,
			String lng, String lat, String url,
			AsyncHttpResponseHandler responseHandler) {
		// Sends the scanned code string under the field url, after the tokens and position.
		final String[] key = { "oauth_token", "oauth_token_secret", "lng",
				"lat", "url" };
		final String[] value = { token, secret, lng, lat, url};
		AsyncHttpManager.post("&mod=Scenic&act=qrcode", key, value,
				responseHandler);
	}
	
	/**
	 * 获取音频分类
	 * @param token
	 * @param secret
	 * @param scenic_id
	 * @param responseHandler
	 */
	public static void getAudioType(String token, String secret,
			String scenic_id,
			AsyncHttpResponseHandler responseHandler) {
		// Asks for the audio categories of one scenic area, sending only scenic_id besides the
		// tokens.
		final String[] key = { "oauth_token", "oauth_token_secret", "scenic_id"};
		final String[] value = { token, secret, scenic_id};
		AsyncHttpManager.post("&mod=Scenic&act=get_scenic_audiocategories", key, value,
				responseHandler);
	}
	
	/**
	 * Sends the same three fields as getAudioType but uses the get_scenic_audios action, covering
	 * all audio of the area.
	 */
	public static void getResortAudio(String token, String secret,
			String scenic_id,
			AsyncHttpResponseHandler responseHandler) {
		final String[] key = { "oauth_token", "oauth_token_secret", "scenic_id"};
		final String[] value = { token, secret, scenic_id};
		AsyncHttpManager.post("&mod=Scenic&act=get_scenic_audios", key, value,
				responseHandler);
	}
	
	/**
	 * 查询对应Type的语音列表
	 * @param token
	 * @param secret
	 * @param scenic_id
	 * @param category_id
	 * @param responseHandler
	 */
	public static void getResortTypeAudioList(String token, String secret,
			String scenic_id, String category_id,
			AsyncHttpResponseHandler responseHandler) {
		// Narrows getResortAudio by adding category_id and posts to get_scenic_category_audios.
		final String[] key = { "oauth_token", "oauth_token_secret", "scenic_id", "category_id"};
		final String[] value = { token, secret, scenic_id, category_id};
		AsyncHttpManager.post("&mod=Scenic&act=get_scenic_category_audios", key, value,
				responseHandler);
	}
}

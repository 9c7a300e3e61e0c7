/*
 * Thin static wrappers that send user-account and profile calls to the backend through
 * AsyncHttpManager.post, each choosing an action path of the form "&mod=…&act=…". A call passes
 * either a whole request object or two parallel arrays of parameter names and values, and the
 * caller's handler receives the response. The class holds no state, so the methods can be called
 * in any order from anywhere.
 */
package com.qualalia.jingqubao.rest;

import com.qualalia.jingqubao.http.AsyncHttpManager;
import com.qualalia.jingqubao.model.request.CheckVerifyCodeRequest;
import com.qualalia.jingqubao.model.request.GetRegistVerifyCodeRequest;
import com.qualalia.jingqubao.model.request.LoginRequest;
import com.qualalia.jingqubao.model.request.RegistRequest;
import com.qualalia.jingqubao.model.request.ResetPasswordRequest;
import com.qualalia.jingqubao.model.ui.UserInfo;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class UserRest {

	/**
	 * 用户登录
	 */
	public static void login(LoginRequest request,final AsyncHttpResponseHandler handler){
		// The request object is handed over whole; turning its fields into parameters is left to
		// AsyncHttpManager.post.
		AsyncHttpManager.post("&mod=Oauth&act=authorize", request , handler);
	}
	
	/**
	 * 第三方登录接口---授权接口
	 */
	public static void thirdLogin(String openid,String headurl,String type,String nick,String sex,final AsyncHttpResponseHandler handler){
		// The name and value arrays are parallel: the key at index i pairs with the value at index
		// i, so both must keep the same order (for example "sex" at index 4 pairs with the sex
		// argument).
		String [] name = {"openid","headurl","type","nick","sex"};
		String [] value = {openid,headurl,type,nick,sex};
		AsyncHttpManager.post("&mod=Oauth&act=authorize_third_party", name,value, handler);
	}
	
	/**
	 * 获取注册的验证码
	 */
	public static void getRegistVerifyCode(GetRegistVerifyCodeRequest request,final AsyncHttpResponseHandler handler){
		 // getFindPasswordVerifyCode takes the same request type but posts to api_get_code, so the
		 // action string alone decides which kind of code is sent.
		 AsyncHttpManager.post("&mod=Oauth&act=api_get_sms", request , handler);
	}
	
	/**
	 * 获取找回密码的验证码
	 */
	public static void getFindPasswordVerifyCode(GetRegistVerifyCodeRequest request,final AsyncHttpResponseHandler handler){
		AsyncHttpManager.post("&mod=Oauth&act=api_get_code", request, handler);
	}
	
	/**
	 * 验证code是否正确---验证码接口
	 */
	public static void CheckVerifyCode(CheckVerifyCodeRequest request,final AsyncHttpResponseHandler handler){
		AsyncHttpManager.post("&mod=Oauth&act=api_check_code", request, handler);
	}
	
	/**
	 * 注册接口
	 */
	public static void regist(RegistRequest request,final AsyncHttpResponseHandler handler){
		AsyncHttpManager.post("&mod=Oauth&act=api_do_reg",request ,handler);
	}
	
	/**
	 * 根据手机号码重设密码
	 */
	public static void resetPassword(ResetPasswordRequest request,final AsyncHttpResponseHandler handler){
		AsyncHttpManager.post("&mod=Oauth&act=api_reset_pwd",request , handler);
	}
	
	/**
	 * 根据用户token查看用户详细信息---用户接口
	 */
	public static void getUserInfo(String token,String secret,final AsyncHttpResponseHandler handler){
		// Token-authenticated calls send the oauth_token/oauth_token_secret pair, as do
		// getUserFootprint and changeUserInfoByToken.
		String[] name = {"oauth_token","oauth_token_secret"};
		String[] value = {token,secret};
		AsyncHttpManager.post("&mod=User&act=show",name,value, handler);
	}
	
	/**
	 * 根据用户token获取足迹列表接口---景点接口
	 */
	public static void getUserFootprint(String token,String secret,final AsyncHttpResponseHandler handler){
		String[] name = {"oauth_token","oauth_token_secret"};
		String[] value = {token,secret};
		// This goes to the Scenic module, not User, but is authenticated with the same token pair.
		AsyncHttpManager.post("&mod=Scenic&act=one_foot_print",name,value, handler);
	}
	
	/**
	 * 根据用户token修改用户信息---用户接口
	 */
	public static void changeUserInfoByToken(UserInfo user,String token,String secret,final AsyncHttpResponseHandler handler){
		// Nine keys match nine values: the token pair first, then profile fields read through
		// user's getters at call time, so user must be non-null.
		String[] name = {"oauth_token","oauth_token_secret","uname","sex","city","province","area","intro","photo"};
		String[] value = {token,secret,user.getUname(),user.getSex(),user.getCity(),user.getProvince(),user.getArea(),user.getIntro(),user.getPhoto()};
		AsyncHttpManager.post("&mod=User&act=edit_user_info", name,value,handler);
	}
}

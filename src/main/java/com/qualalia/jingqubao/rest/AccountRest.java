/*
 * Sends account requests through AsyncHttpManager.post. Each static method puts field names and
 * their values into two arrays in matching order and posts them with a query fragment naming the
 * User module and an action. Nothing is returned; the outcome reaches the caller only through the
 * supplied AsyncHttpResponseHandler. Every call sends oauth_token and oauth_token_secret first.
 */
package com.qualalia.jingqubao.rest;

import com.qualalia.jingqubao.http.AsyncHttpManager;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 账户相关接口
 * 1. 余额查询
 * 2. 绑定收款账户
 * 3. 申请提现
 */
public class AccountRest {
	/**
	 * 获取用户账户信息
	 * 
	 * @param oauth_token
	 * @param oauth_token_secret
	 * @param responseHandler
	 */
	public static void getAccount(String oauth_token,
			String oauth_token_secret, AsyncHttpResponseHandler responseHandler) {
		// Index i of key names index i of value, so any added field must go into both arrays at
		// the same position.
		final String[] key = { "oauth_token", "oauth_token_secret" };
		final String[] value = { oauth_token, oauth_token_secret };
		AsyncHttpManager.post("&mod=User&act=get_user_account", key, value,
				responseHandler);
	}

	/**
	 * 绑定收款账户
	 * 
	 * @param oauth_token
	 * @param oauth_token_secret
	 * @param type
	 * @param account
	 * @param name
	 * @param responseHandler
	 */
	public static void getBindPayAccount(String oauth_token,
			String oauth_token_secret, String type, String account,
			String name, AsyncHttpResponseHandler responseHandler) {
		// Posts type, account and name exactly as given, with no checks made here.
		final String[] key = { "oauth_token", "oauth_token_secret", "type",
				"account", "name" };
		final String[] value = { oauth_token, oauth_token_secret, type,
				account, name };
		AsyncHttpManager.post("&mod=User&act=add_user_account_info", key,
				value, responseHandler);
	}

	/**
	 * 申请提现
	 * 
	 * @param oauth_token
	 * @param oauth_token_secret
	 * @param amount
	 * @param responseHandler
	 */
	public static void withdraw(String oauth_token,
			String oauth_token_secret, String amount, AsyncHttpResponseHandler responseHandler) {
		// Keeps amount as a String and posts it unchanged, so its formatting is up to the caller.
		final String[] key = { "oauth_token", "oauth_token_secret", "amount"};
		final String[] value = { oauth_token, oauth_token_secret, amount};
		AsyncHttpManager.post("&mod=User&act=withdraw_deposit", key,
				value, responseHandler);
	}
	
	/**
	 * 交易记录
	 * @param oauth_token
	 * @param oauth_token_secret
	 * @param responseHandler
	 */
	public static void getTransactionRecord(String oauth_token, String oauth_token_secret, AsyncHttpResponseHandler responseHandler){
		final String[] key = { "oauth_token", "oauth_token_secret"};
		final String[] value = { oauth_token, oauth_token_secret};
		// Reads the account log through get_account_logs, sending only the two token fields.
		AsyncHttpManager.post("&mod=User&act=get_account_logs", key, value, responseHandler);
	}
}

/*
 * Read-only token pair: oauth_token and oauth_token_secret have getters and no setters.
 */
package com.qualalia.jingqubao.model.ui;

/**
 * 登录或注册后的用户令牌
 */
public class LoginData {
	private String oauth_token;
	private String oauth_token_secret;

	public String getOauth_token() {
		return oauth_token;
	}

	public String getOauth_token_secret() {
		return oauth_token_secret;
	}
}

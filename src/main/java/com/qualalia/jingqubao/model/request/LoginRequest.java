/*
 * Immutable login body: uid and passwd are set once in the constructor and have no setters, so
 * every login attempt builds a new request.
 */
package com.qualalia.jingqubao.model.request;

/**
 * The user name (or phone) goes as uid and the password as passwd, as the Oauth authorize call
 * takes them; both are fixed at construction.
 */
public class LoginRequest extends BaseRequest {
	public LoginRequest(String uid, String passwd) {
		this.uid = uid;
		this.passwd = passwd;
	}
	private String uid;
	private String passwd;
}

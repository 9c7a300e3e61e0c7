/*
 * Keeps oauth_token, oauth_token_secret and uid as private strings. toString is the only shown
 * member that reads them, printing each one in quotes.
 */
package com.qualalia.jingqubao.netframwork.resp;

import com.qualalia.jingqubao.netframwork.BaseResponseEntity;

public class UserLoginResp extends BaseResponseEntity<UserLoginResp>{
	
	private String oauth_token;
	private String oauth_token_secret;
	private String uid;
	@Override
	public String toString() {
		return "UserLoginResp{" +
				"oauth_token='" + oauth_token + '\'' +
				", oauth_token_secret='" + oauth_token_secret + '\'' +
				", uid='" + uid + '\'' +
				'}';
	}
}

/*
 * Login or register response: the common BaseResponse fields plus the LoginData token pair, read
 * through getData.
 */
package com.qualalia.jingqubao.model.response;

import com.qualalia.jingqubao.model.ui.LoginData;

/**
 * data holds one LoginData; the other fields come from BaseResponse.
 */
public class LoginResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	private LoginData data;

	public LoginData getData() {
		return data;
	}

}

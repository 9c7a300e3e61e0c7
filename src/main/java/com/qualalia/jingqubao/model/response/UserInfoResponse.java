/*
 * Profile response: the common BaseResponse fields plus one UserInfo; unlike the other responses,
 * data also has a setter, so the held profile can be replaced.
 */
package com.qualalia.jingqubao.model.response;

import com.qualalia.jingqubao.model.ui.UserInfo;

/**
 * data holds one UserInfo; the other fields come from BaseResponse.
 */
public class UserInfoResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	private UserInfo data;

	public UserInfo getData() {
		return data;
	}

	public void setData(UserInfo data) {
		this.data = data;
	}

}

/*
 * Response type whose data payload is one GetRegistVerifyCodeData object, null until setData runs.
 */
package com.qualalia.jingqubao.model.response;

import com.qualalia.jingqubao.model.ui.GetRegistVerifyCodeData;

public class GetRegistVerifyCodeResponse extends BaseResponse {
	private GetRegistVerifyCodeData data;

	public GetRegistVerifyCodeData getData() {
		return data;
	}

	public void setData(GetRegistVerifyCodeData data) {
		this.data = data;
	}

}

/*
 * Response type whose data payload is a single Share, added to what BaseResponse holds.
 */
package com.qualalia.jingqubao.model.response;

import com.qualalia.jingqubao.model.ui.Share;

public class ActiveShareResponse extends BaseResponse {

	private Share data;

	public Share getData() {
		return data;
	}

	public void setData(Share data) {
		this.data = data;
	}

}

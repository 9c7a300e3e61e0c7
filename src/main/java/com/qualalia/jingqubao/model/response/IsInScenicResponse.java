/*
 * Response type whose data payload is one IsInScenicData object with its flags and scenic list.
 */
package com.qualalia.jingqubao.model.response;

import com.qualalia.jingqubao.model.ui.IsInScenicData;

public class IsInScenicResponse extends BaseResponse {
	private IsInScenicData data;

	public IsInScenicData getData() {
		return data;
	}

	public void setData(IsInScenicData data) {
		this.data = data;
	}
}

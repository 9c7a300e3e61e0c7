/*
 * Response type whose data payload is a list of Scenic entries, the same shape as
 * ScenicListResponse.
 */
package com.qualalia.jingqubao.model.response;

import com.qualalia.jingqubao.model.ui.Scenic;

import java.util.List;

public class ScenicDetailResponse extends BaseResponse {
	private List<Scenic> data;

	public List<Scenic> getData() {
		return data;
	}

	public void setData(List<Scenic> data) {
		this.data = data;
	}
}

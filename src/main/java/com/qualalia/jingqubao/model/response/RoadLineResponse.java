/*
 * Response type whose data payload is a list of RoadLine entries, null until setData runs.
 */
package com.qualalia.jingqubao.model.response;

import com.qualalia.jingqubao.model.ui.RoadLine;

import java.util.List;

public class RoadLineResponse extends BaseResponse {

	private List<RoadLine> data;

	public List<RoadLine> getData() {
		return data;
	}

	public void setData(List<RoadLine> data) {
		this.data = data;
	}

}

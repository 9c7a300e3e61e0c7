/*
 * Response type whose data payload is a list of AudioType entries; getData returns null until
 * setData runs.
 */
package com.qualalia.jingqubao.model.response;

import com.qualalia.jingqubao.model.ui.AudioType;

import java.util.List;

public class AudioTypeResponse extends BaseResponse {
	private List<AudioType> data;

	public List<AudioType> getData() {
		return data;
	}
	public void setData(List<AudioType> data) {
		this.data = data;
	}
}

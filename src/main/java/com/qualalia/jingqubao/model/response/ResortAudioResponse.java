/*
 * Response type whose data payload is a list of ResortAudio entries, null until setData runs.
 */
package com.qualalia.jingqubao.model.response;

import com.qualalia.jingqubao.model.ui.ResortAudio;

import java.util.List;

public class ResortAudioResponse extends BaseResponse {
	private List<ResortAudio> data;

	public List<ResortAudio> getData() {
		return data;
	}
	public void setData(List<ResortAudio> data) {
		this.data = data;
	}
}

/*
 * Spot detail response: the common BaseResponse fields plus a Spot list whose first item is the
 * spot, read through getData.
 */
package com.qualalia.jingqubao.model.response;

import com.qualalia.jingqubao.model.ui.Spot;

import java.util.List;

/**
 * data holds the spot as a one-item Spot list; the other fields come from BaseResponse.
 */
public class SpotDetailResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	private List<Spot> data;

	public List<Spot> getData() {
		return data;
	}

}

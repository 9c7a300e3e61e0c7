/*
 * Destination list response: the common BaseResponse fields plus a Destination list, read-only
 * through getData with no setter.
 */
package com.qualalia.jingqubao.model.response;

import com.qualalia.jingqubao.model.ui.Destination;

import java.util.List;

/**
 * data holds the Destination list; the other fields come from BaseResponse.
 */
public class DestinationListResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	private List<Destination> data;

	public List<Destination> getData() {
		return data;
	}

}

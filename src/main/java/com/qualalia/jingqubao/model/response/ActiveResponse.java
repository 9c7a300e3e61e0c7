/*
 * List response for activities: the common BaseResponse fields plus an Active list that is
 * read-only through getData.
 */
package com.qualalia.jingqubao.model.response;

import com.qualalia.jingqubao.model.ui.Active;

import java.util.List;

/**
 * data holds the Active list; the other fields come from BaseResponse.
 */
public class ActiveResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	private List<Active> data;

	public List<Active> getData() {
		return data;
	}

}

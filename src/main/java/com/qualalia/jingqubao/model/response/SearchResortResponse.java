/*
 * Response type whose data payload is one SearchResortsData object, null until setData runs.
 */
package com.qualalia.jingqubao.model.response;

import com.qualalia.jingqubao.model.ui.SearchResortsData;

public class SearchResortResponse extends BaseResponse {

	private SearchResortsData data;

	public SearchResortsData getData() {
		return data;
	}

	public void setData(SearchResortsData data) {
		this.data = data;
	}

}

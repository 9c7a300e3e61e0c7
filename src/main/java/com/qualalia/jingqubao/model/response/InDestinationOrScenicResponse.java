/*
 * Response type whose data payload is one InDestinationOrScenic, carrying the destination and
 * scenic flags that class turns into booleans.
 */
package com.qualalia.jingqubao.model.response;

import com.qualalia.jingqubao.model.ui.InDestinationOrScenic;

public class InDestinationOrScenicResponse extends BaseResponse{

	private static final long serialVersionUID = 1L;

	private InDestinationOrScenic data;

	public InDestinationOrScenic getData() {
		return data;
	}

	public void setData(InDestinationOrScenic data) {
		this.data = data;
	}
}

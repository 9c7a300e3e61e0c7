/*
 * Response type whose data payload is a list of TransactionRecord entries, null until setData
 * runs.
 */
package com.qualalia.jingqubao.model.response;

import com.qualalia.jingqubao.model.ui.TransactionRecord;

import java.util.List;

public class TransactionRecordResponse extends BaseResponse {
	private List<TransactionRecord> data;

	public List<TransactionRecord> getData() {
		return data;
	}

	public void setData(List<TransactionRecord> data) {
		this.data = data;
	}

}

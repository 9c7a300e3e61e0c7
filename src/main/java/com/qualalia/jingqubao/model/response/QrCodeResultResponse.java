/*
 * Response type whose data payload is one QrCodeResult; it declares its own serialVersionUID of 1.
 */
package com.qualalia.jingqubao.model.response;

import com.qualalia.jingqubao.model.ui.QrCodeResult;

public class QrCodeResultResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	private QrCodeResult data;

	public QrCodeResult getData() {
		return data;
	}

	public void setData(QrCodeResult data) {
		this.data = data;
	}

}

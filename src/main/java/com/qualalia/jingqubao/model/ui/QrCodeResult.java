/*
 * Read-only and Serializable, holding one url with a getter and no setter.
 */
package com.qualalia.jingqubao.model.ui;

import java.io.Serializable;

/**
 * 扫描二维码的结果: the page (url) that the scanned code stands for.
 */
public class QrCodeResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;

	public String getUrl() {
		return url;
	}
}

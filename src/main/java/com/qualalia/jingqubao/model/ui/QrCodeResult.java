package com.qualalia.jingqubao.model.ui;

import java.io.Serializable;

/**
 * 扫描二维码的结果. Nothing reads its members yet.
 */
public class QrCodeResult implements Serializable {
	private static final long serialVersionUID = 1L;
}

/*
 * Stores a ServiceResult callback and, through the two-argument constructor, a Context; the
 * one-argument form leaves the context null.
 */
package com.qualalia.jingqubao.util;

import android.content.Context;

public class UploadFile {

	private Context context;
	private ServiceResult serviceResult;

	public UploadFile(ServiceResult serviceResult) {
		super();
		this.serviceResult = serviceResult;
	}

	public UploadFile(Context context, ServiceResult serviceResult) {
		super();
		this.context = context;
		this.serviceResult = serviceResult;
	}

}

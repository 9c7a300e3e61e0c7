/*
 * Common envelope of every response type here; subclasses add a private data field with a getter,
 * and callers test isOK before using data.
 */
package com.qualalia.jingqubao.model.response;

import java.io.Serializable;

/**
 * 接口返回的公共部分：status 为 1 表示成功，msg 是提示信息，count 是 data 中的数据量。
 * Subclasses add their own data field.
 */
public class BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 请求成功
	 */
	public static final int STATUS_OK = 1;

	private int status;
	private String msg;
	private int count;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Only status 1 counts as success; any other code, including 0 when status was never set,
	 * returns false.
	 */
	public boolean isOK() {
		return status == STATUS_OK;
	}
}

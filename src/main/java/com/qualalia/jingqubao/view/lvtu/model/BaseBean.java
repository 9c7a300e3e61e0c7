/*
 * Generic wrapper whose getData returns the typed data part of a response as parsed.
 */
package com.qualalia.jingqubao.view.lvtu.model;

/**
 * 旅途接口的返回: data is the payload (the callers read status and msg from the JSON itself).
 */
public class BaseBean<T> {
	private T data;

	public T getData() {
		return data;
	}
}

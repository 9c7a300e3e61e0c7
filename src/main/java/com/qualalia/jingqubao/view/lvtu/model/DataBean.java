/*
 * Page wrapper whose data field holds the list of items of type T.
 */
package com.qualalia.jingqubao.view.lvtu.model;

import java.util.List;

/**
 * 旅途接口的一页数据
 */
public class DataBean<T> {
	private List<T> data;

	public List<T> getData() {
		return data;
	}
}

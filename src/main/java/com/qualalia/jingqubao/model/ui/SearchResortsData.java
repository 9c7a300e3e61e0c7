/*
 * Wrapper whose data list holds the found Scenic items; it has no setter.
 */
package com.qualalia.jingqubao.model.ui;

import java.util.List;

/**
 * 搜索到的景区
 */
public class SearchResortsData {
	private List<Scenic> data;

	public List<Scenic> getData() {
		return data;
	}
}

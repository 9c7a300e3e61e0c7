/*
 * Immutable month entry of the grouped footprint list; the childs list is stored as passed, not
 * copied, so later changes to it show through getChilds.
 */
package com.qualalia.jingqubao.model.ui;

import java.util.List;

/**
 * One footprint month and its days. year is null on every month but a year's first.
 */
public class FootsprintGroup {
	private String year;
	private String month;
	private List<FootsprintChild> childs;

	public FootsprintGroup(String year, String month, List<FootsprintChild> childs) {
		this.year = year;
		this.month = month;
		this.childs = childs;
	}

	public String getYear() {
		return year;
	}

	public String getMonth() {
		return month;
	}

	public List<FootsprintChild> getChilds() {
		return childs;
	}
}

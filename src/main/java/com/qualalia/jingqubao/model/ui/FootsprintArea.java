/*
 * Read-only pair of a week and a place name, with no setters.
 */
package com.qualalia.jingqubao.model.ui;

/**
 * 一天的足迹：星期和去过的地方
 */
public class FootsprintArea {
	private String week;
	private String name;

	public String getWeek() {
		return week;
	}

	public String getName() {
		return name;
	}
}

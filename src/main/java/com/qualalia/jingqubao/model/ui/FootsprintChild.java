/*
 * Immutable footprint row: day, week and name are fixed in the constructor and only read after;
 * FootsprintGroup holds these as its childs list.
 */
package com.qualalia.jingqubao.model.ui;

/**
 * One day of a footprint month: the day, its week day and the place's name.
 */
public class FootsprintChild {
	private String day;
	private String week;
	private String name;

	public FootsprintChild(String day, String week, String name) {
		this.day = day;
		this.week = week;
		this.name = name;
	}

	public String getDay() {
		return day;
	}

	public String getWeek() {
		return week;
	}

	public String getName() {
		return name;
	}
}

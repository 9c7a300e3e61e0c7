/*
 * title is read-only, while firstLetter has a setter and stays null until setFirstLetter is
 * called, so readers must expect null before then.
 */
package com.qualalia.jingqubao.model.ui;

/**
 * 城市. firstLetter is not sent by the server: the city list sets it from the title's pinyin.
 */
public class City {
	private String title;
	private String firstLetter;

	public String getTitle() {
		return title;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}
}

/*
 * Image record holding url, w and h. Only url can be read back; w and h can only be set.
 */
package com.qualalia.jingqubao.view.lvtu.model;

/**
 * 一张旅途图片: its url, width and height.
 */
public class ImageListBean {
	private String url;
	private int w;
	private int h;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setW(int w) {
		this.w = w;
	}

	public void setH(int h) {
		this.h = h;
	}
}

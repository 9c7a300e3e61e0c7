/*
 * Mutable, Serializable share payload; every field has a setter, so a caller can change any part
 * before passing it on. Spot carries one as its share field.
 */
package com.qualalia.jingqubao.model.ui;

import java.io.Serializable;

/**
 * 分享内容: title, text, image, icon and link.
 */
public class Share implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String text;
	private String img;
	private String ico;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getIco() {
		return ico;
	}

	public void setIco(String ico) {
		this.ico = ico;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

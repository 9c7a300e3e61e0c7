/*
 * Serializable experience post: id, content and des_img are read-only, while count and praise have
 * setters and can change after loading; count is text, so changing it means parsing and writing
 * back a string.
 */
package com.qualalia.jingqubao.model.ui;

import java.io.Serializable;

/**
 * 游玩体验. count is the praise count as text; praise tells whether this user praised it.
 */
public class Experience implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String content;
	private String des_img;//图片
	private String count;//点赞数
	private boolean praise;//是否已赞

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getDes_img() {
		return des_img;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public boolean isPraise() {
		return praise;
	}

	public void setPraise(boolean praise) {
		this.praise = praise;
	}
}

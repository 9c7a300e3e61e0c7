/*
 * One feed entry as parsed, with its author, text, time, like state, attached images, likes and
 * comments. All fields are read through getters, and is_digg alone has a setter, so a like can be
 * updated on the entry in place.
 */
package com.qualalia.jingqubao.view.lvtu.model;

import com.qualalia.jingqubao.model.ui.UserInfo;

import java.util.List;

/**
 * 一条旅途动态. publish_time is in epoch seconds; is_digg is 1 when this user liked it.
 */
public class Data {
	private int feed_id;
	private String uid;//发布者
	private UserInfo user;
	private String feed_content;
	private String publish_time;
	private int is_digg;
	private List<ImageListBean> attach;//图片
	private List<ZanBean> diggs;//点赞
	private List<CommentBean> comments;//评论

	public int getFeed_id() {
		return feed_id;
	}

	public String getUid() {
		return uid;
	}

	public UserInfo getUser() {
		return user;
	}

	public String getFeed_content() {
		return feed_content;
	}

	public String getPublish_time() {
		return publish_time;
	}

	public int getIs_digg() {
		return is_digg;
	}

	public void setIs_digg(int is_digg) {
		this.is_digg = is_digg;
	}

	public List<ImageListBean> getAttach() {
		return attach;
	}

	public List<ZanBean> getDiggs() {
		return diggs;
	}

	public List<CommentBean> getComments() {
		return comments;
	}
}

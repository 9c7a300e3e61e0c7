/*
 * Read-only comment record: fields are filled from parsed data and only read through getters, and
 * user_info gives the writer's profile.
 */
package com.qualalia.jingqubao.view.lvtu.model;

import com.qualalia.jingqubao.model.ui.UserInfo;

/**
 * 一条评论: uid and user_info are its writer, to_uid and to_uname the user it answers.
 */
public class CommentBean {
	private String comment_id;
	private String uid;
	private UserInfo user_info;
	private String to_uid;
	private String to_uname;
	private String content;

	public String getComment_id() {
		return comment_id;
	}

	public String getUid() {
		return uid;
	}

	public UserInfo getUser_info() {
		return user_info;
	}

	public String getTo_uid() {
		return to_uid;
	}

	public String getTo_uname() {
		return to_uname;
	}

	public String getContent() {
		return content;
	}
}

/*
 * Like record that holds just the user who gave it, read through getUser.
 */
package com.qualalia.jingqubao.view.lvtu.model;

import com.qualalia.jingqubao.model.ui.UserInfo;

/**
 * 一个赞: the user who liked.
 */
public class ZanBean {
	private UserInfo user;

	public UserInfo getUser() {
		return user;
	}
}

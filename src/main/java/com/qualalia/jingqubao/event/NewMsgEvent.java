package com.qualalia.jingqubao.event;

/**
 * 未读消息数变化
 */
public class NewMsgEvent {
	private int num;

	public NewMsgEvent(int num) {
		this.num = num;
	}

	public int getNum() {
		return num;
	}
}

/*
 * Maps each message jump type to an int code from 1 to 3, read through getValue.
 */
package com.qualalia.jingqubao.model.ui;

public enum SystemMessageType {
	LINK(1),//外链
	SCENIC(2),//指定景区
	FEEDBACK(3);//意见反馈
	
	private int value = 0;
	private SystemMessageType(int value)
	{
		this.value = value;
	}
	public int getValue()
	{
		return value;
	}
}

/*
 * Read-only holder of the bound account's number; there is no setter.
 */
package com.qualalia.jingqubao.model.ui;

/**
 * 绑定的收款账户
 */
public class Account {
	private String account;//账号

	public String getAccount() {
		return account;
	}
}

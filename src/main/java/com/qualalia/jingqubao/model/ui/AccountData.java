/*
 * Read-only wallet data: the balance stays text in user_money, and getAccount returns the bound
 * Account.
 */
package com.qualalia.jingqubao.model.ui;

/**
 * 钱包：余额和绑定的收款账户。account is an object once bound and "" before.
 */
public class AccountData {
	private String user_money;//余额
	private Account account;

	public String getUser_money() {
		return user_money;
	}

	public Account getAccount() {
		return account;
	}
}

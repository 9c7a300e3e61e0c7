/*
 * Wallet response: BaseResponse's status, msg and count plus one AccountData, read through getData
 * with no setter.
 */
package com.qualalia.jingqubao.model.response;

import com.qualalia.jingqubao.model.ui.AccountData;

/**
 * data holds the balance and the bound account; the other fields come from BaseResponse.
 */
public class AccountResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	private AccountData data;

	public AccountData getData() {
		return data;
	}

}

/*
 * Read-only transaction row that interprets its own codes: isWithdraw compares type with
 * TYPE_WITHDRAW, and getTransactionProgress turns status into a localized label through a string
 * resource.
 */
package com.qualalia.jingqubao.model.ui;

import android.content.Context;

import com.qualalia.jingqubao.R;

/**
 * 交易记录. type "2" is a withdrawal, any other an income; status "1" is done, any other still
 * in progress. time is a date ("2015-06-01") or a timestamp in milliseconds.
 */
public class TransactionRecord {
	public static final String TYPE_WITHDRAW = "2";
	public static final String STATUS_DONE = "1";
	private String amount;//金额
	private String payment;//交易方式
	private String time;
	private String type;
	private String status;

	public String getAmount() {
		return amount;
	}

	public String getPayment() {
		return payment;
	}

	public String getTime() {
		return time;
	}

	public boolean isWithdraw() {
		return TYPE_WITHDRAW.equals(type);
	}

	public String getTransactionProgress(Context context) {
		// Comparing from the constant side keeps a null status from throwing: "1" gives
		// transaction_done, while "0", null or any other value gives transaction_processing.
		return context.getString(STATUS_DONE.equals(status) ? R.string.transaction_done : R.string.transaction_processing);
	}
}

/*
 * Read-only holder of the one code the verify-code request returns, with no setter.
 */
package com.qualalia.jingqubao.model.ui;

/**
 * next_request_code goes with the next step of registering or resetting the password.
 */
public class GetRegistVerifyCodeData {
	private String next_request_code;

	public String getNext_request_code() {
		return next_request_code;
	}
}

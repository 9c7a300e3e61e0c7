/*
 * Immutable holder for a verification code check, carrying the code and the next_request_code
 * value sent along with it.
 */
package com.qualalia.jingqubao.model.request;

public class CheckVerifyCodeRequest extends BaseRequest {
	public CheckVerifyCodeRequest(String code, String next_request_code) {
		this.code = code;
		this.next_request_code = next_request_code;
	}
	private String code;
	private String next_request_code;
	public String getCode() {
		return code;
	}
	public String getNext_request_code() {
		return next_request_code;
	}
	
}

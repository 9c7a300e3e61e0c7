/*
 * Immutable holder for the phone number that a registration verification code is requested for.
 */
package com.qualalia.jingqubao.model.request;

public class GetRegistVerifyCodeRequest extends BaseRequest {
	public GetRegistVerifyCodeRequest(String phone) {
		this.phone = phone;
	}

	private String phone;

	public String getPhone() {
		return phone;
	}
	
	
}

/*
 * Immutable holder for a password reset: the next_request_code, the new password and its repeat in
 * re_password, all set once by the constructor; nothing here compares the two passwords.
 */
package com.qualalia.jingqubao.model.request;

public class ResetPasswordRequest extends BaseRequest {
	public ResetPasswordRequest(String next_request_code, String password,
			String re_password) {
		this.next_request_code = next_request_code;
		this.password = password;
		this.re_password = re_password;
	}
	private String next_request_code;
	private String password;
	private String re_password;
	public String getNext_request_code() {
		return next_request_code;
	}
	public String getPassword() {
		return password;
	}
	public String getRe_password() {
		return re_password;
	}
}

/*
 * Immutable holder for a registration: the next_request_code, user name and password, set once by
 * the constructor, whose three String arguments can be swapped without a compile error.
 */
package com.qualalia.jingqubao.model.request;

public class RegistRequest extends BaseRequest {
	public RegistRequest(String next_request_code,
			String uname, String password) {
		this.next_request_code = next_request_code;
		this.uname = uname;
		this.password = password;
	}
	private String next_request_code;
	private String uname ;
	private String password;
	public String getNext_request_code() {
		return next_request_code;
	}
	public String getUname() {
		return uname;
	}
	public String getPassword() {
		return password;
	}
}

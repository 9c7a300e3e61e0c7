/*
 * Immutable holder for a feedback submission: the OAuth token and secret, a phone number and the
 * feedback text, each set once by the constructor.
 */
package com.qualalia.jingqubao.model.request;

public class FeedbackRequest extends BaseRequest {
	/**
	 * All four arguments are Strings, so their order must match the parameter list exactly.
	 */
	public FeedbackRequest(String oauth_token, String oauth_token_secret,
			String phone, String feedback) {
		this.oauth_token = oauth_token;
		this.oauth_token_secret = oauth_token_secret;
		this.phone = phone;
		this.feedback = feedback;
 	}
	private String oauth_token;
	private String oauth_token_secret;
	private String phone;
	private String feedback;
	public String getOauth_token() {
		return oauth_token;
	}
	public String getOauth_token_secret() {
		return oauth_token_secret;
	}
	public String getPhone() {
		return phone;
	}
	public String getFeedback() {
		return feedback;
	}
}

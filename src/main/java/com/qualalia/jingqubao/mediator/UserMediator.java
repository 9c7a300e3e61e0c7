/*
 * Pairs a context with the user rest client that MediatorManager passes in, and exposes that
 * client.
 */
package com.qualalia.jingqubao.mediator;

import android.content.Context;

import com.qualalia.jingqubao.rest.UserRest;

public class UserMediator {
	private Context context;
	private UserRest userRest;

	public UserMediator(Context context, UserRest userRest) {
		this.context = context;
		this.userRest = userRest;
	}

	public UserRest getUserRest() {
		return userRest;
	}
}

/*
 * Caches helper objects by name in a HashMap, creating each one on its first request.
 */
package com.qualalia.jingqubao.rest;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 中介管理器
 */
public class RestManager {

	public String TAG = "RestManager";

	Map<String, Object> map = new HashMap<String, Object>();
	private Context context;

	public static final String USER_REST = "UserRest"; // 用户信息

	public RestManager(Context context) {
		this.context = context;
	}

	/**
	 * Looks up name and builds the object on a miss. Because a null result is stored too, unknown
	 * names return null and run initMediator again on every call. "UserRest" yields one UserRest
	 * that is reused afterwards.
	 */
	public Object get(String name) {
		Object object = map.get(name);
		if (null == object) {
			object = initMediator(name);
			map.put(name, object);

		}
		return object;
	}

	/**
	 * Only USER_REST maps to an object; a null name throws at equals.
	 */
	private Object initMediator(String name) {
		Object object = null;

		if (name.equals(USER_REST)) {
			object = new UserRest();
		}
		return object;
	}
}

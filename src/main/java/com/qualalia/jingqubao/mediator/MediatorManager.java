/*
 * Keeps one process-wide registry that creates mediators by string key and caches them. initValues
 * must run before get: it stores the context, makes the empty cache and builds the RestManager
 * that mediators take their rest clients from.
 */
package com.qualalia.jingqubao.mediator;

import android.content.Context;
import android.util.Log;

import com.qualalia.jingqubao.rest.RestManager;
import com.qualalia.jingqubao.rest.UserRest;

import java.util.HashMap;
import java.util.Map;

public class MediatorManager<T> {
	public String TAG = "MediatorManager";
	private static MediatorManager<?> instance;
	private Context context;
	private Map<String, Object> map;
	private RestManager restManager;
	public final static String USER_MEDIATOR = "UserMediator";

	public static MediatorManager<?> getInstance() {
		if (instance == null) {
			synchronized (MediatorManager.class) {
				if (instance == null) {
					instance = new MediatorManager<Object>();
				}
			}
		}
		return instance;
	}

	private MediatorManager() {

	}

	public void initValues(Context context) {
		this.context = context;
		map = new HashMap<String, Object>();
		restManager = new RestManager(context);
	}

	public void clearValues() {

	}

	/**
	 * On a cache miss it builds the mediator through initMediator and stores it. An unknown key
	 * yields null, and null is stored as well, so each later call for that key runs initMediator
	 * again and logs again.
	 */
	public Object get(String flag) {
		Object obj = map.get(flag);
		if (obj == null) {
			obj = initMediator(flag);
			map.put(flag, obj);
		}
		return obj;
	}

	/**
	 * Drops the singleton, so the next getInstance builds a fresh one whose cache stays null until
	 * initValues runs again.
	 */
	public static void clear() {
		instance = null;
	}

	private Object initMediator(String flag) {
		Object object = null;
		if (flag.equals(USER_MEDIATOR))
			object = new UserMediator(context,(UserRest) restManager.get(RestManager.USER_REST));
		else 
			Log.e(TAG, "cann't initMediator" + flag);
		return object;
	}
}

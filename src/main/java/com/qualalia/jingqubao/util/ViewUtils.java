/*
 * Wraps findViewById on an Activity or a View and casts the result to the caller's target type, so
 * callers write no explicit cast.
 */
package com.qualalia.jingqubao.util;

import android.app.Activity;
import android.view.View;

/**
 * 获取控件针对findViewById的链式调用进行封装
 * 
 */
public class ViewUtils {

	@SuppressWarnings("unchecked")
	public static <T> T findView(Activity activity, int id) {
		View view = null;
		try {
			view = activity.findViewById(id);
		} catch (Exception e) {
			// An exception from the lookup becomes a NullPointerException naming the id; an
			// unknown id just returns null.
			throw new NullPointerException("Not find the view by id:" + id);
		}
		return (T) view;
	}

	@SuppressWarnings("unchecked")
	public static <T> T findView(View view, int id) {
		View viewTake = null;
		try {
			viewTake = view.findViewById(id);
		} catch (Exception e) {
			throw new NullPointerException("Not find the view by id:" + id);
		}
		return (T) viewTake;
	}
}

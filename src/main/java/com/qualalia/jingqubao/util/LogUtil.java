package com.qualalia.jingqubao.util;

import android.util.Log;

import com.qualalia.jingqubao.config.Config;

/**
 * Every method writes to Logcat only when Config.DEVELOPER_MODE is DEBUG.TRUE. Any other value
 * drops the message silently.
 */
public class LogUtil {

	private static DEBUG getModel() {
		// DEBUG MODE
		return Config.DEVELOPER_MODE;
	}

	public enum DEBUG {
		TRUE, FALSE;
	}

	/**
	 * This is an instance method while the logging methods are static, so a caller needs a LogUtil
	 * object to query it.
	 */
	public boolean isShowLog() {
		return getModel() == DEBUG.TRUE;
	}

	/**
	 * Compare with Log.v
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void v(String tag, String msg) {
		switch (getModel()) {
		case TRUE:
			Log.v(tag, msg);
			break;
		default:
			break;
		}
	}

	/**
	 * Compare with Log.d
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void d(String tag, String msg) {
		switch (getModel()) {
		case TRUE:
			Log.d(tag, msg);
			break;
		default:
			break;
		}
	}

	/**
	 * Compare with Log.d<br/>
	 * Use Class.getSimpleName() replace tag
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void d(Class<?> tag, String msg) {
		switch (getModel()) {
		case TRUE:
			// getSimpleName runs only in TRUE mode, so a null class throws only while logging is
			// on.
			Log.d(tag.getSimpleName(), msg);
			break;
		default:
			break;
		}
	}

	public static void e(String tag, String msg) {
		switch (getModel()) {
		case TRUE:
			Log.e(tag, msg);
			break;
		default:
			break;
		}
	}

	public static void e(String tag, Throwable e) {
		switch (getModel()) {
		case TRUE:
			Log.e(tag, "", e);
			break;
		default:
			break;
		}
	}

	/**
	 * Compare with Log.e<br/>
	 * Use Class.getSimpleName() replace tag
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void e(Class<?> tag, String msg) {
		switch (getModel()) {
		case TRUE:
			Log.e(tag.getSimpleName(), msg);
			break;
		default:
			break;
		}
	}

	public static void i(String tag, String msg) {
		switch (getModel()) {
		case TRUE:
			Log.i(tag, msg);
			break;
		default:
			break;
		}
	}

	/**
	 * Compare with Log.i<br/>
	 * Use Class.getSimpleName() replace tag
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void i(Class<?> tag, String msg) {
		switch (getModel()) {
		case TRUE:
			Log.i(tag.getSimpleName(), msg);
			break;
		default:
			break;
		}
	}

	public static void w(String tag, String msg) {
		switch (getModel()) {
		case TRUE:
			Log.w(tag, msg);
			break;
		default:
			break;
		}
	}
	
	public static void w(String tag, Throwable e) {

		switch (getModel()) {
		case TRUE:
			Log.w(tag, "", e);
			break;
		default:
			break;
		}
	}
	
	public static void w(Throwable e) {

		switch (getModel()) {
		case TRUE:
			// Both tag and message are empty, so the throwable's stack trace is the only content.
			Log.w("", "", e);
			break;
		default:
			break;
		}
	}
}

/*
 * Reports whether external storage is mounted with read and write access.
 */
package com.qualalia.jingqubao.util;

import android.os.Environment;

public class ToolUtil {
	/**
	 * SD卡是否填在
	 * 
	 * @return
	 */
	public static boolean hasSdcard() {

		// 判断SD卡
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			return true;
		else
			return false;
	}
}

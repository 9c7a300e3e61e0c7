/*
 * Reads the app's display label and, for the key "version_name", its version name from the package
 * manager.
 */
package com.qualalia.jingqubao;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息：应用名称和包信息（版本）
 */
public class App {

	/**
	 * 应用名称（清单中的label）
	 */
	public static String getApplicationName(Context context) {
		ApplicationInfo info = context.getApplicationInfo();
		return context.getPackageManager().getApplicationLabel(info).toString();
	}

	/**
	 * 包信息中的一项，key为"version_name"时返回版本名；取不到时返回null
	 */
	public static String getPackageInfo(Context context, String key) {
		try {
			// Flags 0: only the basic package fields are needed here.
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// Any other key falls through to null, as does a failed lookup.
			if ("version_name".equals(key)) {
				return info.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}

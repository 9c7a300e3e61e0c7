/*
 * onBackAction returns true and records the time only when more than 2000 ms have passed since the
 * last true, and mExitTime starts at 0, so the first call passes.
 */
package com.qualalia.jingqubao.util;

public class AppExitUtil {
	private static final long TWO_PASSED_TIME =  2000;
	private static long mExitTime = 0;
	
	public static boolean onBackAction(){
		boolean checkPass = false;
		if ((System.currentTimeMillis() - mExitTime) > TWO_PASSED_TIME) {
			mExitTime = System.currentTimeMillis();
			checkPass = true;
		}
		return checkPass;
	}
}

/*
 * Keeps a static list of activities behind one lock, so finishAll can finish every registered
 * activity and empty the list in a single step.
 */
package com.qualalia.jingqubao.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActUtil {
	private static List<Activity> mAct=new ArrayList<Activity>();
	private static Object lock=new Object();
	
	public static void addAct(Activity act){
		synchronized (lock) {
			mAct.add(act);
		}
	}
	
	public static void removeAct(Activity act){
		synchronized (lock) {
			mAct.remove(act);
		}
	}
	
	public static void finishAll(){
		synchronized (lock) {
			for (Activity activity : mAct) {
				activity.finish();
			}
			mAct.clear();
		}
	}
}

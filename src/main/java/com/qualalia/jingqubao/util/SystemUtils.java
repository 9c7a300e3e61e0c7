/*
 * Decides whether the calling process is the app's main process by finding its own pid among the
 * running app processes and comparing that process's name with the package name.
 */
package com.qualalia.jingqubao.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 系统相关工具
 */
public class SystemUtils {

    /**
     * 当前进程是否为应用的主进程（进程名与包名相同）
     */
    public static boolean isMainProcess(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null process list, or no entry with our pid, falls through to false.
        if (activityManager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return context.getPackageName().equals(appProcess.processName);
                }
            }
        }
        return false;
    }
}

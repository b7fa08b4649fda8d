/*
 * Tells whether the code runs in the app's main process by comparing the package name with the
 * current process name. That name is found by matching this process's pid in ActivityManager's
 * list of running processes; getProcessName returns an empty string when any lookup yields null or
 * no entry matches, and isMainProcess then returns false.
 */
package com.torsazo.omc.report.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ValidUtil {
    public static boolean isMainProcess(Context context){
        if(context == null){
            return false;
        }
        // The main process is named after the package, while a secondary process such as
        // "com.x:push" fails to equal "com.x".
        return context.getPackageName().equals(getProcessName(context));
    }

    public static String getProcessName(Context context) {
        if (context == null) {
            return "";
        }
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return "";
        }
        final List<ActivityManager.RunningAppProcessInfo> runningAppProcessList = activityManager.getRunningAppProcesses();
        if (runningAppProcessList == null) {
            return "";
        }
        final int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessList) {
            // Entries without a name are skipped, so a matching pid with a null name ends in an
            // empty string.
            if (processInfo.pid == pid && processInfo.processName != null) {
                return processInfo.processName;
            }
        }
        return "";
    }
}

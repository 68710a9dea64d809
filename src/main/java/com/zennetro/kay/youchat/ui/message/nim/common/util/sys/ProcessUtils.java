/*
 * getProcessName finds the current process's name by matching its pid in ActivityManager's list of
 * running app processes. isMainProcess compares that name with the package name.
 */
package com.zennetro.kay.youchat.ui.message.nim.common.util.sys;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Which process the code runs in: the app's main (UI) process is named after its package.
 */
public class ProcessUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Either the service or the list may be missing; both cases fall through to the null
        // result.
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        if (processes != null) {
            // Only the entry whose pid matches this process counts; the first match ends the
            // search.
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);
        // An unknown name (null) counts as the main process. For package "pkg", a process named
        // "pkg:remote" gives false.
        return processName == null || processName.equals(getPackageName(context));
    }
}

/*
 * Wraps android.util.Log with level gating by AppConfig.getPlatformCode: errors print at codes up
 * to 5, info up to 3 and debug up to 2, so a higher code silences more output.
 */
package com.solriren.library;

import android.util.Log;

public class Logger {
    public static void logError(String tag, String msg) {
        if (AppConfig.getPlatformCode() <= 5) {
            // A null message becomes the text null before it reaches Log.
            if (msg == null) msg = "" + msg;
            Log.e(tag, msg);
        }
    }

    public static void logError(String msg) {
        logError(getCallerTag(), msg);
    }

    public static void logInfo(String tag, String msg) {
        if (AppConfig.getPlatformCode() <= 3) {
            if (msg == null) msg = "" + msg;
            Log.i(tag, msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        if (AppConfig.getPlatformCode() <= 2) {
            if (msg == null) msg = "" + msg;
            Log.d(tag, msg);
        }
    }

    public static void logDebug(String msg) {
        logDebug(getCallerTag(), msg);
    }

    /**
     * 日志输出所处文件，方法及行数
     *
     * @return 日志输出所处文件，方法及行数
     */
    private static String getCallerTag() {
        String tag;
        if (AppConfig.getPlatformCode() <= 0) {
            // The fixed stack index 4 is taken as the calling frame, so adding or removing a
            // wrapper between the caller and this method shifts which frame is named.
            StackTraceElement element[] = Thread.currentThread().getStackTrace();
            String fileName = element[4].getFileName();
            String methodName = element[4].getMethodName();
            tag = "[(" + fileName + ":" + element[4].getLineNumber() + ")#" + methodName + "]";
        } else {
            // Above code 0, every call without a tag shares the fixed tag liveapp.
            tag = "liveapp";
        }
        return tag;
    }
}

/* Stand-in for the NetEase bugrpt crash-reporting SDK (not served): keeps the user tag and the reported
 * exceptions in memory and logs them; nothing is uploaded. Not the vendor's code. */
package com.netease.nis.bugrpt;

import android.content.Context;
import android.util.Log;

import com.netease.nis.bugrpt.user.UserStrategy;

import java.util.ArrayList;
import java.util.List;

public class CrashHandler {
    private static final String TAG = "CrashHandler";

    private static UserStrategy strategy;
    private static String userTag;
    private static final List<Throwable> reported = new ArrayList<>();

    public static synchronized void init(Context context, UserStrategy userStrategy) {
        strategy = userStrategy;
        Log.i(TAG, "init appId=" + userStrategy.getAppId() + " channel=" + userStrategy.getChannel());
    }

    public static synchronized void setUserTag(String tag) {
        userTag = tag;
        Log.i(TAG, "user tag: " + tag);
    }

    public static synchronized void uploadCatchedException(Throwable e) {
        reported.add(e);
        Log.w(TAG, "caught exception (user tag " + userTag + ")", e);
    }

    // ---- test hooks (not part of the vendor API) ----

    public static synchronized String getUserTag() {
        return userTag;
    }

    public static synchronized List<Throwable> getReportedExceptions() {
        return new ArrayList<>(reported);
    }

    public static synchronized UserStrategy getStrategyForTest() {
        return strategy;
    }

    public static synchronized void clearForTest() {
        reported.clear();
        userTag = null;
    }
}

/* Stand-in for the com.stats analytics agent (not served): keeps the init config and counts page resumes and
 * pauses per page (activity class) in memory; nothing is sent anywhere. Not the vendor's code. */
package com.stats.agent;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class StatsAgent {
    private static Config config;
    private static final Map<String, Integer> resumes = new HashMap<>();
    private static final Map<String, Integer> pauses = new HashMap<>();

    public static class Config {
        public final Context context;
        public final String appKey;
        public final String channel;

        public Config(Context context, String appKey, String channel) {
            this.context = context;
            this.appKey = appKey;
            this.channel = channel;
        }
    }

    public static synchronized void init(Config agentConfig) {
        config = agentConfig;
    }

    public static synchronized void onResume(Context context) {
        count(resumes, context.getClass().getName());
    }

    public static synchronized void onPause(Context context) {
        count(pauses, context.getClass().getName());
    }

    // ---- test hooks (not part of the vendor API) ----

    public static synchronized Config getConfigForTest() {
        return config;
    }

    /** page = the activity's class name. */
    public static synchronized int getResumeCount(String page) {
        Integer n = resumes.get(page);
        return n == null ? 0 : n;
    }

    public static synchronized int getPauseCount(String page) {
        Integer n = pauses.get(page);
        return n == null ? 0 : n;
    }

    private static void count(Map<String, Integer> counts, String page) {
        Integer n = counts.get(page);
        counts.put(page, n == null ? 1 : n + 1);
    }
}

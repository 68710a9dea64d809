/*
 * Starts the stats agent with the app context, a fixed app key and the distribution channel,
 * through one lazily created instance.
 */
package com.zennetro.kay.youchat.thirdplatform.analytics;

import com.stats.agent.StatsAgent;
import com.solriren.library.util.AppInfo;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;

/**
 * 数据统计
 *
 */
public class AnalyticsManager {
    private AnalyticsManager() {

    }

    public static AnalyticsManager getInstance() {
        return AnalyticsHolder.instance;
    }

    public void init() {
        // Reads the context through ThirdPlatformManager, so it needs the application context to
        // be set; ThirdPlatformManager calls it only in the main process.
        StatsAgent.init(new StatsAgent.Config(ThirdPlatformManager.getInstance().getContext(),
                "YOUR_ANALYTICS_APP_KEY", AppInfo.getChannel(ThirdPlatformManager.getInstance().getContext())));
    }

    private static class AnalyticsHolder {
        private static final AnalyticsManager instance = new AnalyticsManager();
    }
}

/*
 * Sets up crash capture with the app's stat id, plus the channel in release builds, then offers
 * manual reporting of caught exceptions and a user tag. Both of those pass straight to the static
 * CrashHandler.
 */
package com.zennetro.kay.youchat.thirdplatform.crash;

import com.netease.nis.bugrpt.CrashHandler;
import com.netease.nis.bugrpt.user.UserStrategy;
import com.solriren.library.AppConfig;
import com.solriren.library.util.AppInfo;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.ui.message.nim.common.util.init.NimInitializer;

/**
 * 日志收集工具 基于 网易云捕
 *
 */
public class CrashManager {
    private CrashManager() {

    }

    public static CrashManager getInstance() {
        return CrashHolder.instance;
    }

    public void init() {
        //网易云捕
        NimInitializer.init(ThirdPlatformManager.getInstance().getContext());
        UserStrategy strategy = new UserStrategy(ThirdPlatformManager.getInstance().getContext());
        strategy.setAppId(AppConfig.getStatAppId(ThirdPlatformManager.getInstance().getContext()));
        // Debug builds leave the channel unset, so their reports carry no channel.
        if (!AppConfig.isDebug(ThirdPlatformManager.getInstance().getContext())) {
            strategy.setChannel(AppInfo.getChannel(ThirdPlatformManager.getInstance().getContext()));
        }
        // The strategy must be fully configured before this call hands it to the handler.
        CrashHandler.init(ThirdPlatformManager.getInstance().getContext(), strategy);
    }

    public void reportException(Exception e) {
        // Use this for exceptions the caller has already caught, which would otherwise never reach
        // the crash handler.
        CrashHandler.uploadCatchedException(e);
    }

    public void setUserTag(String tag) {
        CrashHandler.setUserTag(tag);
    }

    private static class CrashHolder {
        private static final CrashManager instance = new CrashManager();
    }
}

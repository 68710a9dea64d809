/*
 * Gives app-wide access to the application context, its resources and strings, a layout inflater
 * and a main-thread Handler through one lazily created instance, and starts third-party services.
 * Every getter reads YouChatApplication's static context, so none works before the application has
 * set it, and the crash and analytics setups read the context the same way.
 */
package com.zennetro.kay.youchat.thirdplatform;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;

import com.zennetro.kay.youchat.YouChatApplication;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.thirdplatform.analytics.AnalyticsManager;
import com.zennetro.kay.youchat.thirdplatform.crash.CrashManager;
import com.zennetro.kay.youchat.thirdplatform.json.GsonManager;
import com.zennetro.kay.youchat.thirdplatform.netease.NetEaseManager;
import com.zennetro.kay.youchat.ui.message.nim.common.util.sys.ProcessUtils;

/**
 * 第三方服务初始化管理器
 *
 */
public class ThirdPlatformManager {

    private Handler mainHandler;

    private ThirdPlatformManager() {
        // Bound to the main looper, so posted work runs on the UI thread no matter which thread
        // first calls getInstance.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static ThirdPlatformManager getInstance() {
        return ThirdPlatformHolder.instance;
    }

    public Context getContext() {
        return YouChatApplication.getAppContext();
    }

    public Application getApplication() {
        return YouChatApplication.getApplication();
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public Resources getResources() {
        return getContext().getResources();
    }

    public LayoutInflater getLayoutInflater() {
        return (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public String getString(@StringRes int id) {
        return getResources().getString(id);
    }


    /**
     * 初始化各种第三方服务
     */
    public void initThirdPlatforms() {
        // NetEase setup runs in every process of the app; the block below runs only in the main
        // process, so other processes get no crash, JSON or analytics setup.
        NetEaseManager.getInstance().initialize();
        //只在主进程中初始化
        if (ProcessUtils.isMainProcess(getContext())) {
            //日志收集工具
            CrashManager.getInstance().init();
            GsonManager.getInstance().init();
            //数据统计
            AnalyticsManager.getInstance().init();
        }
    }

    public AppComponent getAppComponent() {
        // The cast throws ClassCastException if the application object is not a
        // YouChatApplication.
        return ((YouChatApplication) getApplication()).getComponent();
    }

    /**
     * The JVM creates the instance once, when this holder first loads on the first getInstance
     * call, with no explicit locking.
     */
    private static final class ThirdPlatformHolder {
        private static final ThirdPlatformManager instance = new ThirdPlatformManager();
    }
}

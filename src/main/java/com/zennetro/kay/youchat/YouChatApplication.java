/*
 * Application entry point that sets up libraries for every process of the app and extra state for
 * the UI process. attachBaseContext installs MultiDex first. onCreate then configures downloads
 * and the security SDK, and builds the dependency component and live config only in the main
 * process. It also stores static context and application references for getAppContext and
 * getApplication, and starts image loading, leak detection, the web engine and third-party
 * platforms.
 */
package com.zennetro.kay.youchat;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import okhttp3.OkHttpClient;

import com.alibaba.wireless.security.jaq.JAQException;
import com.alibaba.wireless.security.jaq.SecurityInit;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.liulishuo.filedownloader.FileDownloader;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.smtt.sdk.QbSdk;
import com.solriren.library.LiveConfig;
import com.solriren.library.Logger;
import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.component.DaggerAppComponent;
import com.zennetro.kay.youchat.injector.module.AppModule;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.ui.message.nim.common.util.sys.ProcessUtils;

import javax.inject.Inject;

public class YouChatApplication extends Application {

    /**
     * Filled by component.inject in initComponent, so it stays null in processes other than the
     * main one.
     */
    @Inject
    OkHttpClient apiService;

    @Inject
    RealmManager dataStore;

    /**
     * Set at the start of main-process initialization and read for the elapsed-time log at the end
     * of onCreate.
     */
    public static long startTime = 0;

    private AppComponent component;

    private static Context appContext;

    private static Application application;

    @Override
    public void onCreate() {
        super.onCreate();

        FileDownloader.setup(getApplicationContext());
        // A security SDK failure is logged and swallowed, so startup continues without it.
        try {
            SecurityInit.Initialize(getApplicationContext());

        } catch (JAQException ex) {
            ex.printStackTrace();
            Logger.logError("errorCode: " + ex.getErrorCode());
            Logger.logError("errorMessage: " + ex.getMessage());
        }
        // UI 进程初始化
        if (ProcessUtils.isMainProcess(getApplicationContext())) {
            startTime = System.currentTimeMillis();
            initComponent();
            LiveConfig.getInstance().setApplication(this);
        }

        // Set by the first onCreate in the process; later calls keep the first value.
        if (appContext == null) {
            synchronized (YouChatApplication.class) {
                appContext = getApplicationContext();
            }
        }

        if (YouChatApplication.application == null) {
            synchronized (YouChatApplication.class) {
                YouChatApplication.application = this;
            }
        }

        Logger.logDebug("time start: " + System.currentTimeMillis());
        LeakCanary.install(this);
        Fresco.initialize(getApplicationContext());
        QbSdk.initX5Environment(this, null);
        Logger.logDebug("time end: " + System.currentTimeMillis());

        ThirdPlatformManager.getInstance().initThirdPlatforms();

        // startTime is only set in the main process, so the timing log is limited to that process.
        if (ProcessUtils.isMainProcess(getApplicationContext())) {
            Logger.logError( "YouChatApplication", "onCreate:" + "UI进程初始化完成,用时=" + (System.currentTimeMillis() - startTime) + "ms");
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so classes from secondary dex files are
        // available by the time library setup starts.
        MultiDex.install(this);
    }

    /**
     * Builds the component with this application passed to AppModule, then injects apiService and
     * dataStore into it.
     */
    private void initComponent() {
        component = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();

        component.inject(this);
    }

    /**
     * Returns null in processes other than the main one, because initComponent runs only there.
     */
    public AppComponent getComponent() {
        return component;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Application getApplication() {
        return application;
    }

    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        super.onTerminate();
    }

}

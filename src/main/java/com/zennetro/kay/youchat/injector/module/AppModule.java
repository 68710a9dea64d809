package com.zennetro.kay.youchat.injector.module;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import b.w;

import com.solriren.library.DeviceInfo;
import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.YouChatApplication;
import com.zennetro.kay.youchat.components.interceptor.LoggingInterceptor;
import com.zennetro.kay.youchat.components.interceptor.UrlParamInterceptor;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

/**
 * 全局 module
 * Provides 单例方法还有 Singleton 标签
 */
@Module
public class AppModule {


    /**
     * The application is held as the Context, so every singleton below gets a Context that lives
     * as long as the process rather than an Activity.
     */
    private final YouChatApplication application;

    public AppModule(YouChatApplication application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Context provideContext() {
        return application;
    }

    @Provides
    @Singleton
    DeviceInfo provideCore(Context context) {
        return new DeviceInfo(context);
    }


    @Provides
    @Singleton
    w provideHttpClient(Context context) {
        // Both builder calls take 20000 ms, which is 20 seconds each.
        w.a_2 builder = new w.a_2()
                .a(20000L, TimeUnit.MILLISECONDS)
                .b(20000L, TimeUnit.MILLISECONDS);

        LoggingInterceptor httpLoggingInterceptor = new LoggingInterceptor();
        httpLoggingInterceptor.setLevel(LoggingInterceptor.Level.BODY);
        builder.a(httpLoggingInterceptor);

        // If this app's own package can't be found, UrlParamInterceptor is skipped and the client
        // is still built without it.
        try {
            // Flag 0 requests no extra package data. Only versionCode is read from the result.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            builder.a(new UrlParamInterceptor(context, info.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return builder.a();
    }

    @Provides
    @Singleton
    RealmManager provideHelper(Context context) {
        return new RealmManager(context);
    }

}

/*
 * Supplies app-wide objects to the injection graph, all derived from the one YouChatApplication
 * given to the constructor. The application itself is exposed as the Context, and DeviceInfo, the
 * OkHttpClient and RealmManager are each created from that Context. The factories in this package
 * call these methods, and @Singleton marks them for one instance per component.
 */
package com.zennetro.kay.youchat.injector.module;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import okhttp3.OkHttpClient;

import com.solriren.library.DeviceInfo;
import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.YouChatApplication;
import com.zennetro.kay.youchat.components.interceptor.UrlParamInterceptor;

import dagger.Module;
import okhttp3.logging.HttpLoggingInterceptor;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

/**
 * 全局 module
 * Provides 单例方法还有 Singleton 标签
 */
@Module
public class AppModule {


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
    OkHttpClient provideHttpClient(Context context) {
        // Connect and read timeouts are both 20000 ms, that is 20 seconds; the write timeout is
        // left at OkHttp's default.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(20000L, TimeUnit.MILLISECONDS)
                .readTimeout(20000L, TimeUnit.MILLISECONDS);

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // A debuggable build logs full request and response bodies; any other build sets
        // Level.NONE, so nothing is logged.
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        httpLoggingInterceptor.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // Added before UrlParamInterceptor, so it sees each request before that interceptor runs.
        builder.addInterceptor(httpLoggingInterceptor);

        try {
            // The versionCode of the app's own package goes to UrlParamInterceptor; if the lookup
            // throws, the catch prints it and the client is still built without that interceptor.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            builder.addInterceptor(new UrlParamInterceptor(context, info.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return builder.build();
    }

    @Provides
    @Singleton
    RealmManager provideHelper(Context context) {
        return new RealmManager(context);
    }

}

/*
 * Declares how the two API clients are built: YouChatApi and PayApi each take a DeviceInfo and an
 * OkHttpClient, each method constructs a new object per call, and @Singleton marks them for one
 * instance per component.
 */
package com.zennetro.kay.youchat.injector.module;

import okhttp3.OkHttpClient;

import com.solriren.library.DeviceInfo;
import com.solriren.library.payment.PayApi;
import com.zennetro.kay.youchat.api.YouChatApi;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class NetworkModule {

    @Provides
    @Singleton
    public YouChatApi provideAppService(DeviceInfo core, OkHttpClient client) {
        return new YouChatApi(core, client);
    }

    @Provides
    @Singleton
    public PayApi provideLibraryService(DeviceInfo core, OkHttpClient client) {
        return new PayApi(core, client);
    }

}

package com.zennetro.kay.youchat.injector.module;

import b.w;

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
    public YouChatApi provideAppService(DeviceInfo core, w client) {
        return new YouChatApi(core, client);
    }

    @Provides
    @Singleton
    public PayApi provideLibraryService(DeviceInfo core, w client) {
        return new PayApi(core, client);
    }

}

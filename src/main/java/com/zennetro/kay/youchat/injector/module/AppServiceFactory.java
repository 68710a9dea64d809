/*
 * Produces YouChatApi by pulling a DeviceInfo and an OkHttpClient from the two providers and
 * passing them to NetworkModule.provideAppService. Nothing is cached here: each get() reads both
 * providers again and makes a new module call, which constructs a new YouChatApi.
 */
package com.zennetro.kay.youchat.injector.module;

import okhttp3.OkHttpClient;

import com.solriren.library.DeviceInfo;
import com.zennetro.kay.youchat.api.YouChatApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppServiceFactory implements Factory<YouChatApi> {
    private final NetworkModule module;
    private final Provider<DeviceInfo> coreProvider;
    private final Provider<OkHttpClient> clientProvider;

    public AppServiceFactory(NetworkModule module, Provider<DeviceInfo> coreProvider, Provider<OkHttpClient> clientProvider) {
        assert module != null;
        this.module = module;
        assert coreProvider != null;
        this.coreProvider = coreProvider;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
    }

    @Override
    public YouChatApi get() {
        return provideAppService();
    }

    public YouChatApi provideAppService() {
        // coreProvider is read before clientProvider, since Java evaluates arguments left to
        // right; a null result from the module becomes a NullPointerException below.
        YouChatApi provided = module.provideAppService(coreProvider.get(), clientProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<YouChatApi> create(NetworkModule module, Provider<DeviceInfo> coreProvider, Provider<OkHttpClient> clientProvider) {
        return new AppServiceFactory(module, coreProvider, clientProvider);
    }
}

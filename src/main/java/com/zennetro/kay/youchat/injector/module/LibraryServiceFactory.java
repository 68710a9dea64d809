/*
 * Lets the graph obtain PayApi through the Factory interface; get() and provideLibraryService()
 * are the same path, and create() only wraps the constructor. The wiring matches
 * AppServiceFactory, differing only in the module method called and the type returned.
 */
package com.zennetro.kay.youchat.injector.module;

import okhttp3.OkHttpClient;

import com.solriren.library.DeviceInfo;
import com.solriren.library.payment.PayApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds PayApi through NetworkModule and pulls DeviceInfo and OkHttpClient from their providers on every
 * call. This class itself keeps no PayApi instance.
 */
public final class LibraryServiceFactory implements Factory<PayApi> {

    private final NetworkModule module;
    private final Provider<DeviceInfo> coreProvider;
    private final Provider<OkHttpClient> clientProvider;

    public LibraryServiceFactory(NetworkModule module, Provider<DeviceInfo> coreProvider, Provider<OkHttpClient> clientProvider) {
        // The asserts guard the three dependencies only when assertions are enabled; a null
        // provider would otherwise surface as a NullPointerException on the first get().
        assert module != null;
        this.module = module;
        assert coreProvider != null;
        this.coreProvider = coreProvider;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
    }

    @Override
    public PayApi get() {
        return provideLibraryService();
    }

    public PayApi provideLibraryService() {
        // A null PayApi from the module is turned into a NullPointerException with a fixed message
        // rather than returned.
        PayApi provided = module.provideLibraryService(coreProvider.get(), clientProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<PayApi> create(NetworkModule module, Provider<DeviceInfo> coreProvider, Provider<OkHttpClient> clientProvider) {
        return new LibraryServiceFactory(module, coreProvider, clientProvider);
    }
}

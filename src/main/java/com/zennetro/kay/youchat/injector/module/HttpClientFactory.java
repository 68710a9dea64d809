/*
 * Feeds AppModule.provideHttpClient with a Context from contextProvider so the graph can obtain an
 * OkHttpClient through the Factory interface; a null client from the module is rejected with a
 * NullPointerException.
 */
package com.zennetro.kay.youchat.injector.module;

import android.content.Context;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() calls provideHttpClient again, which rebuilds the client and re-reads package info.
 * This class keeps no instance of OkHttpClient.
 */
public final class HttpClientFactory implements Factory<OkHttpClient> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    public HttpClientFactory(AppModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public OkHttpClient get() {
        return provideHttpClient();
    }

    public OkHttpClient provideHttpClient() {
        // The returned client carries the logging level chosen from the debuggable flag of the
        // Context passed in, and the URL parameter interceptor only if the package lookup
        // succeeded.
        OkHttpClient provided = module.provideHttpClient(contextProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<OkHttpClient> create(AppModule module, Provider<Context> contextProvider) {
        return new HttpClientFactory(module, contextProvider);
    }
}

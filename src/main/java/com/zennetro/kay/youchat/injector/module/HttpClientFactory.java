package com.zennetro.kay.youchat.injector.module;

import android.content.Context;

import b.w;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() calls provideHttpClient again, which rebuilds the client and re-reads package info.
 * This class keeps no instance of w.
 */
public final class HttpClientFactory implements Factory<w> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    public HttpClientFactory(AppModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public w get() {
        return provideHttpClient();
    }

    public w provideHttpClient() {
        w provided = module.provideHttpClient(contextProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<w> create(AppModule module, Provider<Context> contextProvider) {
        return new HttpClientFactory(module, contextProvider);
    }
}

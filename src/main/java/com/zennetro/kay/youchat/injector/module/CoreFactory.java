/*
 * Supplies DeviceInfo by taking a Context from contextProvider and handing it to
 * AppModule.provideCore, which constructs a new DeviceInfo on each call. get() and provideCore()
 * give the same result, and create() is a static shortcut for the constructor.
 */
package com.zennetro.kay.youchat.injector.module;

import android.content.Context;

import com.solriren.library.DeviceInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoreFactory implements Factory<DeviceInfo> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    public CoreFactory(AppModule module, Provider<Context> contextProvider) {
        // These asserts run only with assertions enabled, so in normal runs a null argument is not
        // caught here.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public DeviceInfo get() {
        return provideCore();
    }

    public DeviceInfo provideCore() {
        DeviceInfo provided = module.provideCore(contextProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<DeviceInfo> create(AppModule module, Provider<Context> contextProvider) {
        return new CoreFactory(module, contextProvider);
    }
}

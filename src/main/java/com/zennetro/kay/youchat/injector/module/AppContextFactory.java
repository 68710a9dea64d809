/*
 * Adapts AppModule.provideContext() to Factory<Context>, calling the module on every get() and
 * rejecting a null result with a NullPointerException instead of passing it on.
 */
package com.zennetro.kay.youchat.injector.module;

import android.content.Context;

import dagger.internal.Factory;

public final class AppContextFactory implements Factory<Context> {

    private final AppModule module;

    public AppContextFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Context get() {
        return provideContext();
    }

    public Context provideContext() {
        // The module returns the application it was built with, so repeated calls yield the same
        // object.
        Context provided = module.provideContext();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Context> create(AppModule module) {
        return new AppContextFactory(module);
    }
}

/*
 * Supplies RealmManager: on each get() it reads a Context from contextProvider and passes it to
 * AppModule.provideHelper, which constructs a fresh RealmManager, and a null result is turned into
 * a NullPointerException.
 */
package com.zennetro.kay.youchat.injector.module;

import android.content.Context;

import com.solriren.library.database.RealmManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HelperFactory implements Factory<RealmManager> {

    private final AppModule module;
    private final Provider<Context> contextProvider;

    public HelperFactory(AppModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public RealmManager get() {
        return provideHelper();
    }

    public RealmManager provideHelper() {
        // contextProvider is read on every call, so whatever it returns at that moment is the
        // Context the new RealmManager is built with.
        RealmManager provided = module.provideHelper(contextProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<RealmManager> create(AppModule module, Provider<Context> contextProvider) {
        return new HelperFactory(module, contextProvider);
    }
}

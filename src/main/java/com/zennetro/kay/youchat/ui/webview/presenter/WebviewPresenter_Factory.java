/*
 * Supplies WebviewPresenter instances for Dagger. create wraps the two providers in a factory, and
 * each get() asks both providers for values and builds a new presenter from them, so this factory
 * keeps no instance of its own.
 */
package com.zennetro.kay.youchat.ui.webview.presenter;

import android.content.Context;

import com.solriren.library.database.RealmManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a new WebviewPresenter on every get(), pulling both dependencies from their providers
 * each time.
 */
public final class WebviewPresenter_Factory implements Factory<WebviewPresenter> {
    private final Provider<RealmManager> realmManagerProvider;

    private final Provider<Context> contextProvider;

    public WebviewPresenter_Factory(Provider<RealmManager> realmManagerProvider,
                                    Provider<Context> contextProvider) {
        // These null checks run only when the JVM has assertions enabled; otherwise a null
        // provider surfaces later, at get().
        assert realmManagerProvider != null;
        this.realmManagerProvider = realmManagerProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public WebviewPresenter get() {
        // Arguments follow the presenter constructor's order: the Realm cache first, then the
        // context.
        return new WebviewPresenter(realmManagerProvider.get(), contextProvider.get());
    }

    public static Factory<WebviewPresenter> create(Provider<RealmManager> realmManagerProvider,
                                                   Provider<Context> contextProvider) {
        return new WebviewPresenter_Factory(realmManagerProvider, contextProvider);
    }
}

/*
 * Builds a new GuardPresenter on every get call, taking a fresh API object and storage manager
 * from the two providers each time. Any caching comes from wrapping this factory, as
 * DaggerGuardComponent does with a scoped provider.
 */
package com.zennetro.kay.youchat.ui.guard.presenter;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link GuardPresenter}.
 */

public final class GuardPresenter_Factory implements Factory<GuardPresenter> {
    private final Provider<YouChatApi> apiServiceProvider;
    private final Provider<RealmManager> storageProvider;

    public GuardPresenter_Factory(Provider<YouChatApi> apiServiceProvider,
                                  Provider<RealmManager> storageProvider) {
        // Asserts run only with assertions enabled; otherwise a null provider fails on the first
        // get.
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
        assert storageProvider != null;
        this.storageProvider = storageProvider;
    }

    @Override
    public GuardPresenter get() {
        return createPresenter();
    }

    public GuardPresenter createPresenter() {
        return new GuardPresenter(apiServiceProvider.get(), storageProvider.get());
    }

    public static Factory<GuardPresenter> create(Provider<YouChatApi> apiServiceProvider,
                                                 Provider<RealmManager> storageProvider) {
        return new GuardPresenter_Factory(apiServiceProvider, storageProvider);
    }
}

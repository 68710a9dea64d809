/*
 * Builds a new MusicHistoryPresenter on each get call, pulling a store and api service from the
 * two providers at that moment rather than at construction.
 */
package com.zennetro.kay.youchat.ui.music.presenter;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MusicHistoryPresenterFactory implements Factory<MusicHistoryPresenter> {
    private final Provider<RealmManager> dataStoreProvider;
    private final Provider<YouChatApi> apiServiceProvider;

    public MusicHistoryPresenterFactory(Provider<RealmManager> dataStoreProvider, Provider<YouChatApi> apiServiceProvider) {
        // These asserts only run when assertions are enabled in the VM; otherwise a null provider
        // is accepted here and throws NullPointerException later in get.
        assert dataStoreProvider != null;
        this.dataStoreProvider = dataStoreProvider;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public MusicHistoryPresenter get() {
        return new MusicHistoryPresenter(dataStoreProvider.get(), apiServiceProvider.get());
    }

    public static Factory<MusicHistoryPresenter> create(Provider<RealmManager> dataStoreProvider, Provider<YouChatApi> apiServiceProvider) {
        return new MusicHistoryPresenterFactory(dataStoreProvider, apiServiceProvider);
    }
}

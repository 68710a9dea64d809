/*
 * Creates a new MusicPresenter on every get call and keeps no instance, so any reuse of one
 * presenter has to come from whatever wraps this factory.
 */
package com.zennetro.kay.youchat.ui.music.presenter;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MusicPresenterFactory implements Factory<MusicPresenter> {
    private final Provider<RealmManager> dataStoreProvider;
    private final Provider<YouChatApi> apiServiceProvider;

    public MusicPresenterFactory(Provider<RealmManager> dataStoreProvider, Provider<YouChatApi> apiServiceProvider) {
        assert dataStoreProvider != null;
        this.dataStoreProvider = dataStoreProvider;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public MusicPresenter get() {
        // Providers are read per call, so each presenter gets whatever instances they return at
        // that moment.
        return new MusicPresenter(dataStoreProvider.get(), apiServiceProvider.get());
    }

    public static Factory<MusicPresenter> create(Provider<RealmManager> dataStoreProvider, Provider<YouChatApi> apiServiceProvider) {
        return new MusicPresenterFactory(dataStoreProvider, apiServiceProvider);
    }
}

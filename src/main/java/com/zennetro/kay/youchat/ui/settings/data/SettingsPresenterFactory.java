/*
 * Dagger factory that builds a new SettingsPresenter on every get call, taking the API and the
 * RealmManager from their providers at that moment.
 */
package com.zennetro.kay.youchat.ui.settings.data;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsPresenterFactory implements Factory<SettingsPresenter> {
    private final Provider<YouChatApi> apiProvider;
    private final Provider<RealmManager> storeProvider;

    public SettingsPresenterFactory(Provider<YouChatApi> apiProvider, Provider<RealmManager> storeProvider) {
        // These asserts run only when JVM assertions are enabled; otherwise a null provider fails
        // only later, in get.
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert storeProvider != null;
        this.storeProvider = storeProvider;
    }

    @Override
    public SettingsPresenter get() {
        return new SettingsPresenter(apiProvider.get(), storeProvider.get());
    }

    public static Factory<SettingsPresenter> create(Provider<YouChatApi> apiProvider, Provider<RealmManager> storeProvider) {
        return new SettingsPresenterFactory(apiProvider, storeProvider);
    }
}

/*
 * Creates a new EditPresenter on every get, using whatever the two providers return at that
 * moment. Reuse of one presenter comes only from wrapping this factory, as the edit component does
 * with ScopedProvider.
 */
package com.zennetro.kay.youchat.ui.edit.presenter;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditPresenter_Factory implements Factory<EditPresenter> {
    private final Provider<YouChatApi> apiServiceProvider;

    private final Provider<RealmManager> dataManagerProvider;

    public EditPresenter_Factory(
            Provider<YouChatApi> apiServiceProvider,
            Provider<RealmManager> dataManagerProvider) {
        // A null provider is caught here only when assertions are enabled; otherwise it fails
        // later when get is called.
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public EditPresenter get() {
        return new EditPresenter(apiServiceProvider.get(), dataManagerProvider.get());
    }

    public static Factory<EditPresenter> create(
            Provider<YouChatApi> apiServiceProvider,
            Provider<RealmManager> dataManagerProvider) {
        return new EditPresenter_Factory(apiServiceProvider, dataManagerProvider);
    }
}

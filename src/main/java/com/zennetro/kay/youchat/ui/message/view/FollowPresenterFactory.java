/*
 * Builds a FollowPresenter on demand through Dagger's Factory interface, taking an API client and
 * a Realm store from its two providers at each call. get delegates to newInstance, so every
 * request constructs a new presenter instead of reusing one. create is a static shorthand for the
 * constructor.
 */
package com.zennetro.kay.youchat.ui.message.view;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FollowPresenterFactory implements Factory<FollowPresenter> {
    private final Provider<YouChatApi> apiProvider;
    private final Provider<RealmManager> storeProvider;

    @Override
    public FollowPresenter get() {
        return newInstance();
    }

    public FollowPresenterFactory(Provider<YouChatApi> apiProvider,
                                  Provider<RealmManager> storeProvider) {
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert storeProvider != null;
        this.storeProvider = storeProvider;
    }

    public FollowPresenter newInstance() {
        // Both providers are queried in argument order on each call, so any scoping those
        // providers apply decides whether api and store are shared between presenters.
        return new FollowPresenter(apiProvider.get(), storeProvider.get());
    }

    public static Factory<FollowPresenter> create(Provider<YouChatApi> apiProvider,
                                                  Provider<RealmManager> storeProvider) {
        return new FollowPresenterFactory(apiProvider, storeProvider);
    }
}

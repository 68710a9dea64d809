/*
 * Creates ManagementPresenter instances for Dagger. Each get or createPresenter call pulls a
 * RealmManager and a YouChatApi from the two providers and builds a new presenter, so any caching
 * comes from the ScopedProvider the component wraps around this factory.
 */
package com.zennetro.kay.youchat.ui.management.presenter;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;

import javax.inject.Provider;

import dagger.internal.Factory;

@SuppressWarnings("unchecked")
public final class ManagementPresenterFactory implements Factory<ManagementPresenter>{

    private final Provider<RealmManager> dataManagerProvider;
    private final Provider<YouChatApi> apiServiceProvider;

    @Override
    public ManagementPresenter get() {
        return createPresenter();
    }


    public ManagementPresenterFactory(Provider<RealmManager> dataManagerProvider, Provider<YouChatApi> apiServiceProvider) {
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    /**
     * Dependencies are fetched at call time, not in the constructor, so each presenter gets
     * whatever the providers return at that moment.
     */
    public  ManagementPresenter createPresenter() {
        return new ManagementPresenter(dataManagerProvider.get(), apiServiceProvider.get());
    }

    public static Factory<ManagementPresenter> create(Provider<RealmManager> dataManagerProvider, Provider<YouChatApi> apiServiceProvider) {
        return new ManagementPresenterFactory(dataManagerProvider, apiServiceProvider);
    }
}

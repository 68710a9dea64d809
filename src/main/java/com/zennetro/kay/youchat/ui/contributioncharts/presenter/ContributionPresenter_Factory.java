/*
 * Factory that builds ContributionPresenter from an API provider and a Realm provider. Each get
 * makes a new presenter with fresh values from both providers. The component wraps this factory in
 * a ScopedProvider, so only the first get reaches it per component.
 */
package com.zennetro.kay.youchat.ui.contributioncharts.presenter;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContributionPresenter_Factory implements Factory<ContributionPresenter> {
    private final Provider<YouChatApi> apiServiceProvider;
    private final Provider<RealmManager> dataManagerProvider;


    public ContributionPresenter_Factory(
            Provider<YouChatApi> apiServiceProvider,
            Provider<RealmManager> dataManagerProvider) {
        // The asserts only run when the JVM has assertions enabled. Otherwise a null provider
        // shows up later, as a NullPointerException inside newInstance.
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public ContributionPresenter get() {
        return newInstance();
    }

    public static Factory<ContributionPresenter> create(
            Provider<YouChatApi> apiServiceProvider,
            Provider<RealmManager> dataManagerProvider) {
        return new ContributionPresenter_Factory(apiServiceProvider, dataManagerProvider);
    }

    /**
     * Pulls the API first and the Realm manager second, matching the constructor's parameter
     * order.
     */
    public ContributionPresenter newInstance(){
        return new ContributionPresenter(apiServiceProvider.get(), dataManagerProvider.get());
    }
}

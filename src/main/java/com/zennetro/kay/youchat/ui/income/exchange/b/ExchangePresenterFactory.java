/*
 * Creates ExchangePresenter objects from two providers. Each get or newInstance builds a fresh
 * presenter from the values those providers return at that moment, and any caching comes from
 * whatever wraps this factory.
 */
package com.zennetro.kay.youchat.ui.income.exchange.b;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExchangePresenterFactory implements Factory<ExchangePresenter> {
    private final Provider<YouChatApi> apiServiceProvider;
    private final Provider<RealmManager> cacheProvider;

    @Override
    public ExchangePresenter get() {
        // Delegates to newInstance, so both entry points behave the same.
        return newInstance();
    }

    public ExchangePresenterFactory(Provider<YouChatApi> apiServiceProvider, Provider<RealmManager> cacheProvider) {
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
        assert cacheProvider != null;
        this.cacheProvider = cacheProvider;
    }

    public ExchangePresenter newInstance() {
        return new ExchangePresenter(apiServiceProvider.get(), cacheProvider.get());
    }

    /**
     * Static entry point used by the component; with assertions enabled, the constructor checks
     * that neither provider is null.
     */
    public static Factory<ExchangePresenter> create(Provider<YouChatApi> apiServiceProvider,
                                                    Provider<RealmManager> cacheProvider) {
        return new ExchangePresenterFactory(apiServiceProvider, cacheProvider);
    }
}

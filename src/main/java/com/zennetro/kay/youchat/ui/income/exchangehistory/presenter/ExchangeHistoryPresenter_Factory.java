/*
 * Builds an ExchangeHistoryPresenter from an api provider and a cache provider. Each get asks both
 * providers again and returns a new presenter, so separate calls share no presenter. create is the
 * static entry point the component uses.
 */
package com.zennetro.kay.youchat.ui.income.exchangehistory.presenter;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class ExchangeHistoryPresenter_Factory implements Factory<ExchangeHistoryPresenter> {
  private final Provider<YouChatApi> apiProvider;

  private final Provider<RealmManager> cacheProvider;

  public ExchangeHistoryPresenter_Factory(
      Provider<YouChatApi> apiProvider, Provider<RealmManager> cacheProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider fails at get.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public ExchangeHistoryPresenter get() {
    return new ExchangeHistoryPresenter(apiProvider.get(), cacheProvider.get());
  }

  public static Factory<ExchangeHistoryPresenter> create(
      Provider<YouChatApi> apiProvider, Provider<RealmManager> cacheProvider) {
    return new ExchangeHistoryPresenter_Factory(apiProvider, cacheProvider);
  }
}

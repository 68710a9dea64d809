/*
 * Builds ExchangeAlipayCashPresenter instances for Dagger from two Providers. Each get call pulls
 * a YouChatApi and a RealmManager from them and passes both to the presenter's constructor. create
 * is the static entry point that wraps the providers, and the constructor asserts that neither is
 * null.
 */
package com.zennetro.kay.youchat.ui.income.exchangealicash.presenter;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExchangeAlipayCashPresenter_Factory implements Factory<ExchangeAlipayCashPresenter> {
  private final Provider<YouChatApi> apiServiceProvider;

  private final Provider<RealmManager> storeProvider;

  public ExchangeAlipayCashPresenter_Factory(
      Provider<YouChatApi> apiServiceProvider, Provider<RealmManager> storeProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
  }

  @Override
  public ExchangeAlipayCashPresenter get() {
    // Each call constructs a new presenter and queries both providers again, so any sharing of
    // instances depends on the providers.
    return new ExchangeAlipayCashPresenter(apiServiceProvider.get(), storeProvider.get());
  }

  public static Factory<ExchangeAlipayCashPresenter> create(
      Provider<YouChatApi> apiServiceProvider, Provider<RealmManager> storeProvider) {
    return new ExchangeAlipayCashPresenter_Factory(apiServiceProvider, storeProvider);
  }
}

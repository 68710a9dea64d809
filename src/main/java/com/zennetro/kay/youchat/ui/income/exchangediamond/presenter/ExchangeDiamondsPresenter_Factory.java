/*
 * Builds a new exchange-diamonds presenter on each `get`, taking the API client and Realm helper
 * from the two providers it holds. `create` is a static shortcut for the constructor, used by the
 * component.
 */
package com.zennetro.kay.youchat.ui.income.exchangediamond.presenter;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExchangeDiamondsPresenter_Factory implements Factory<ExchangeDiamondsPresenter>{
  private final Provider<YouChatApi> apiProvider;

  private final Provider<RealmManager> dbHelperProvider;

  public ExchangeDiamondsPresenter_Factory(
      Provider<YouChatApi> apiProvider, Provider<RealmManager> dbHelperProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert dbHelperProvider != null;
    this.dbHelperProvider = dbHelperProvider;
  }

  @Override
  public ExchangeDiamondsPresenter get() {
    // Both providers are queried on every call, so two presenters made here share only what those
    // providers return.
    return new ExchangeDiamondsPresenter(apiProvider.get(), dbHelperProvider.get());
  }

  public static Factory<ExchangeDiamondsPresenter> create(
      Provider<YouChatApi> apiProvider, Provider<RealmManager> dbHelperProvider) {
    return new ExchangeDiamondsPresenter_Factory(apiProvider, dbHelperProvider);
  }
}

/*
 * Supplies SearchPresenter instances for injection. It holds providers for the API client and the
 * local store and resolves both only when a presenter is requested.
 */
package com.zennetro.kay.youchat.ui.search.presenter;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchPresenterFactory implements Factory<SearchPresenter> {
  private final Provider<YouChatApi> dataManagerProvider;

  private final Provider<RealmManager> dataStoreProvider;

  public SearchPresenterFactory(
      Provider<YouChatApi> dataManagerProvider,
      Provider<RealmManager> dataStoreProvider) {
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert dataStoreProvider != null;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public SearchPresenter get() {
    // Nothing is cached: every get() builds a new presenter and asks both providers again.
    return new SearchPresenter(dataManagerProvider.get(), dataStoreProvider.get());
  }

  /**
   * Static entry point used by SearchComponentImpl.
   */
  public static Factory<SearchPresenter> create(
      Provider<YouChatApi> dataManagerProvider,
      Provider<RealmManager> dataStoreProvider) {
    return new SearchPresenterFactory(dataManagerProvider, dataStoreProvider);
  }
}

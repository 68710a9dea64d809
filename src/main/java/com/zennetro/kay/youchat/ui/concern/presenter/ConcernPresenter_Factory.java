/*
 * Builds a new ConcernPresenter on each get, pulling the API client and realm manager from the two
 * providers at that moment; ConcernComponentImpl wraps it in ScopedProvider to keep a single
 * instance.
 */
package com.zennetro.kay.youchat.ui.concern.presenter;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConcernPresenter_Factory implements Factory<ConcernPresenter> {
  private final Provider<YouChatApi>
  apiServiceProvider;

  private final Provider<RealmManager>
  dataStoreProvider;

  public ConcernPresenter_Factory(
      Provider<YouChatApi>
          apiServiceProvider,
          Provider<RealmManager> dataStoreProvider) {
    // These null checks are asserts, so they run only when assertions are enabled.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert dataStoreProvider != null;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public ConcernPresenter get() {
    return new ConcernPresenter(
        apiServiceProvider.get(), dataStoreProvider.get());
  }

  public static Factory<ConcernPresenter> create(
        Provider<YouChatApi> apiServiceProvider,
      Provider<RealmManager> dataStoreProvider) {
    return new ConcernPresenter_Factory(
        apiServiceProvider, dataStoreProvider);
  }
}

/*
 * Creates a new DetailsMessagePresenter on each get, pulling the API and the local store from
 * their providers at that moment. Reuse of one instance is left to the caller, which in
 * DaggerDetailsMessageComponent wraps this factory in a ScopedProvider.
 */
package com.zennetro.kay.youchat.ui.detailsmessage.presenter;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetailsMessagePresenterFactory
    implements Factory<DetailsMessagePresenter> {
  private final Provider<YouChatApi> apiProvider;
  private final Provider<RealmManager> dataManagerProvider;
  
  public DetailsMessagePresenterFactory(Provider<YouChatApi> apiProvider, Provider<RealmManager> dataManagerProvider)
  {
    assert (apiProvider != null);
    this.apiProvider = apiProvider;
    assert (dataManagerProvider != null);
    this.dataManagerProvider = dataManagerProvider;
  }
  
  public static Factory<DetailsMessagePresenter> create(Provider<YouChatApi> apiProvider, Provider<RealmManager> dataManagerProvider)
  {
    return new DetailsMessagePresenterFactory(apiProvider, dataManagerProvider);
  }
  
  /**
   * Providers are queried in constructor-argument order: API first, then the store.
   */
  public DetailsMessagePresenter get()
  {
    return new DetailsMessagePresenter(apiProvider.get(), dataManagerProvider.get());
  }
}

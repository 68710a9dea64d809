/*
 * Dagger Factory for OtherPresenter. Each get call creates a new presenter from the values its
 * three providers return at that moment, so any caching of the presenter happens outside this
 * class.
 */
package com.zennetro.kay.youchat.ui.other.presenter;

import android.content.Context;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OtherPresenter_Factory implements Factory<OtherPresenter> {
  private final Provider<RealmManager> realmHelperProvider;
  private final Provider<YouChatApi> apiProvider;
  private final Provider<Context> contextProvider;

  public OtherPresenter_Factory(
      Provider<RealmManager> realmHelperProvider,
      Provider<YouChatApi> apiProvider,
      Provider<Context> contextProvider) {
    // These assert checks run only when JVM assertions are enabled. Otherwise a null provider
    // fails later, when get dereferences it.
    assert realmHelperProvider != null;
    this.realmHelperProvider = realmHelperProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public OtherPresenter get() {
    // Creates a new instance on every call and keeps no reference to it.
    return new OtherPresenter(realmHelperProvider.get(), apiProvider.get(), contextProvider.get());
  }

  /**
   * Static form of the constructor, taking the same three providers.
   */
  public static Factory<OtherPresenter> create(
      Provider<RealmManager> realmHelperProvider,
      Provider<YouChatApi> apiProvider,
      Provider<Context> contextProvider) {
    return new OtherPresenter_Factory(realmHelperProvider, apiProvider, contextProvider);
  }
}

/*
 * Creates a MomentsPresenter on each get by taking an API client, a Realm store and a Context from
 * three providers and passing them to the constructor. No instance is cached, so each call yields
 * a new presenter. create is a static shorthand for the constructor; DaggerMomentsComponent wires
 * the presenter through it.
 */
package com.zennetro.kay.youchat.ui.moments.presenter;

import android.content.Context;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MomentsPresenterFactory implements Factory<MomentsPresenter> {
  private final Provider<YouChatApi> apiProvider;

  private final Provider<RealmManager> storeProvider;

  private final Provider<Context> contextProvider;

  public MomentsPresenterFactory(
      Provider<YouChatApi> apiProvider,
      Provider<RealmManager> storeProvider,
      Provider<Context> contextProvider) {
    // These null checks are Java assertions, which run only when assertions are enabled for the
    // JVM.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public MomentsPresenter get() {
    return newInstance();
  }

  public MomentsPresenter newInstance() {
    // The providers are read in constructor parameter order: api, then store, then context.
    return new MomentsPresenter(apiProvider.get(), storeProvider.get(), contextProvider.get());
  }

  public static Factory<MomentsPresenter> create(
      Provider<YouChatApi> apiProvider,
      Provider<RealmManager> storeProvider,
      Provider<Context> contextProvider) {
    return new MomentsPresenterFactory(apiProvider, storeProvider, contextProvider);
  }
}

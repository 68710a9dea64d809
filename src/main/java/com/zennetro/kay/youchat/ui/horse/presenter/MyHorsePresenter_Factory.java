/*
 * Builds MyHorsePresenter instances from three providers, calling each provider again on every
 * get(), so no presenter is cached or shared between requests.
 */
package com.zennetro.kay.youchat.ui.horse.presenter;

import android.content.Context;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyHorsePresenter_Factory
    implements Factory<MyHorsePresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<YouChatApi> apiProvider;

  private final Provider<RealmManager> dataManagerProvider;

  public MyHorsePresenter_Factory(
      Provider<Context> contextProvider,
      Provider<YouChatApi> apiProvider,
      Provider<RealmManager> dataManagerProvider) {
    // These assert checks run only when assertions are enabled; otherwise a null provider is
    // stored and fails later when get() uses it.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MyHorsePresenter get() {
    return new MyHorsePresenter(
        contextProvider.get(), apiProvider.get(), dataManagerProvider.get());
  }

  /**
   * Static entry point the horse component uses to wire the presenter provider.
   */
  public static Factory<MyHorsePresenter> create(
      Provider<Context> contextProvider,
      Provider<YouChatApi> apiProvider,
      Provider<RealmManager> dataManagerProvider) {
    return new MyHorsePresenter_Factory(contextProvider, apiProvider, dataManagerProvider);
  }
}

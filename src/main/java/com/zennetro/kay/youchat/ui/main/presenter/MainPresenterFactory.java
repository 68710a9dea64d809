/*
 * Dagger factory that builds a MainPresenter from three providers: the API, the Realm manager and
 * a Context. Each get call asks every provider again and returns a new presenter, so any sharing
 * depends on the providers themselves.
 */
package com.zennetro.kay.youchat.ui.main.presenter;

import android.content.Context;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenterFactory implements Factory<MainPresenter> {
  private final Provider<YouChatApi> repositoryProvider;

  private final Provider<RealmManager> helperProvider;

  private final Provider<Context> contextProvider;

  public MainPresenterFactory(
      Provider<YouChatApi> repositoryProvider,
      Provider<RealmManager> helperProvider,
      Provider<Context> contextProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails later, when createPresenter calls get on it.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public MainPresenter get() {  return  createPresenter();
  }

  public MainPresenter createPresenter() {
    return
        new MainPresenter(
            repositoryProvider.get(),
            helperProvider.get(),
            contextProvider.get());
  }

  public static Factory<MainPresenter> create(
      Provider<YouChatApi> repositoryProvider,
      Provider<RealmManager> helperProvider,
      Provider<Context> contextProvider) {
    return new MainPresenterFactory(repositoryProvider, helperProvider, contextProvider);
  }
}

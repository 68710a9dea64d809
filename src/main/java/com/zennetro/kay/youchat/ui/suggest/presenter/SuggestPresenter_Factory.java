/*
 * Dagger factory that builds a new SuggestPresenter on each get, pulling the session repository,
 * API and context from their providers at that moment, in constructor order.
 */
package com.zennetro.kay.youchat.ui.suggest.presenter;

import android.content.Context;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SuggestPresenter_Factory implements Factory<SuggestPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<YouChatApi> apiServiceProvider;

  private final Provider<RealmManager> sessionRepositoryProvider;

  public SuggestPresenter_Factory(
      Provider<RealmManager> sessionRepositoryProvider,
      Provider<YouChatApi> apiServiceProvider,
      Provider<Context> contextProvider) {
    // These asserts only run when Java assertions are enabled; otherwise a null provider is stored
    // and fails with NullPointerException on get.
    assert sessionRepositoryProvider != null;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SuggestPresenter get() {
    return createPresenter();
  }

  public SuggestPresenter createPresenter() {
    return new SuggestPresenter(
        sessionRepositoryProvider.get(), apiServiceProvider.get(), contextProvider.get());
  }

  /**
   * Static entry used by SuggestComponentImpl that adds nothing beyond the constructor, so the
   * argument order must match the presenter's constructor.
   */
  public static Factory<SuggestPresenter> create(
      Provider<RealmManager> sessionRepositoryProvider,
      Provider<YouChatApi> apiServiceProvider,
      Provider<Context> contextProvider) {
    return new SuggestPresenter_Factory(sessionRepositoryProvider, apiServiceProvider, contextProvider);
  }
}

/*
 * Creates LoginPresenter instances from three providers: API service, Realm cache and Android
 * context. It reads each provider at construction time of each presenter. It does not cache
 * results; the component wraps it in a scoped provider to get a single instance.
 */
package com.zennetro.kay.youchat.ui.login.presenter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginModelFactory implements Factory<LoginPresenter> {
  private final Provider<com.zennetro.kay.youchat.api.YouChatApi> apiServiceProvider;

  private final Provider<com.solriren.library.database.RealmManager> cacheProvider;

  private final Provider<Context> contextProvider;

  public LoginModelFactory(
      Provider<com.zennetro.kay.youchat.api.YouChatApi> apiServiceProvider,
      Provider<com.solriren.library.database.RealmManager> cacheProvider,
      Provider<Context> contextProvider
      ) {
    // These asserts are active only with assertions enabled; otherwise a null provider fails
    // later, inside get().
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call builds a new presenter and pulls a fresh value from each provider, in argument
   * order.
   */
  @Override
  public LoginPresenter get() {
    return new LoginPresenter(
        apiServiceProvider.get(),
        cacheProvider.get(),
        contextProvider.get()
        );
  }

  public static Factory<LoginPresenter> create(
      Provider<com.zennetro.kay.youchat.api.YouChatApi> apiServiceProvider,
      Provider<com.solriren.library.database.RealmManager> cacheProvider,
      Provider<Context> contextProvider
      ) {
    return new LoginModelFactory(apiServiceProvider, cacheProvider, contextProvider);
  }
}

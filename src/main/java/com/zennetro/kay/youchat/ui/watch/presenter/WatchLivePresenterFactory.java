/*
 * Creates WatchLivePresenter instances from three providers. It resolves the YouChatApi,
 * RealmManager and Context when each presenter is built, not when the factory is made. get simply
 * forwards to createPresenter, so whether presenters are reused is decided by whatever wraps this
 * factory.
 */
package com.zennetro.kay.youchat.ui.watch.presenter;

import android.content.Context;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;

import dagger.internal.Factory;
import javax.inject.Provider;

/** A factory of {@link WatchLivePresenter} */
public final class WatchLivePresenterFactory implements Factory<WatchLivePresenter> {
  private final Provider<YouChatApi> apiProvider;

  private final Provider<RealmManager> libProvider;

  private final Provider<Context> contextProvider;

  public WatchLivePresenterFactory(
      Provider<YouChatApi> apiProvider,
      Provider<RealmManager> libProvider,
      Provider<Context> contextProvider) {
    // These asserts run only when assertions are enabled. With them off, a null provider is
    // noticed only when createPresenter calls it.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert libProvider != null;
    this.libProvider = libProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  /** @return a {@link WatchLivePresenter} object with dependencies */
  public WatchLivePresenter createPresenter() {
    // Each provider is called once per presenter, in argument order: api, then lib, then context.
    return new WatchLivePresenter(apiProvider.get(), libProvider.get(), contextProvider.get());
  }

  public static Factory<WatchLivePresenter> newInstance(
      Provider<YouChatApi> apiProvider,
      Provider<RealmManager> libProvider,
      Provider<Context> contextProvider) {
    return new WatchLivePresenterFactory(apiProvider, libProvider, contextProvider);
  }

  @Override
  public WatchLivePresenter get() {
    return createPresenter();
  }
}

/*
 * Supplies MessagePresenter instances to the component from two providers. DaggerMessageComponent
 * wraps this factory in a ScopedProvider, so each component keeps only the first presenter it
 * builds.
 */
package com.zennetro.kay.youchat.ui.message.presenter;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new MessagePresenter on every get(), reading both providers each time.
 */
public final class MessagePresenter_Factory implements Factory<MessagePresenter> {
  private final Provider<YouChatApi> apiServiceProvider;

  private final Provider<RealmManager> dataStoreProvider;

  public MessagePresenter_Factory(Provider<YouChatApi> apiServiceProvider,
      Provider<RealmManager> dataStoreProvider) {
    // These checks act only with assertions enabled; otherwise a null provider fails with a
    // NullPointerException on the first get().
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert dataStoreProvider != null;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public MessagePresenter get() {
    return new MessagePresenter(apiServiceProvider.get(), dataStoreProvider.get());
  }

  /**
   * Static entry point used while wiring the component, equivalent to calling the constructor.
   */
  public static Factory<MessagePresenter> create(Provider<YouChatApi> apiServiceProvider,
      Provider<RealmManager> dataStoreProvider) {
    return new MessagePresenter_Factory(apiServiceProvider, dataStoreProvider);
  }
}

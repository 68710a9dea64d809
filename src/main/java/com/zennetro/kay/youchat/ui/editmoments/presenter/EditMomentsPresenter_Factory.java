/*
 * Creates an EditMomentsPresenter from three providers for the API client, Realm manager and
 * Context. create is the entry point used by DaggerEditMomentsComponent, and get builds the
 * presenter on demand.
 */
package com.zennetro.kay.youchat.ui.editmoments.presenter;

import android.content.Context;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;

import dagger.internal.Factory;

public final class EditMomentsPresenter_Factory implements Factory<EditMomentsPresenter> {
  private final javax.inject.Provider<YouChatApi> apiProvider;
  private final javax.inject.Provider<RealmManager> dbProvider;
  private final javax.inject.Provider<Context> contextProvider;

  public EditMomentsPresenter_Factory(
      javax.inject.Provider<YouChatApi> apiProvider,
      javax.inject.Provider<RealmManager> dbProvider,
      javax.inject.Provider<Context> contextProvider) {
    // These asserts reject null providers only when Java assertions are enabled; otherwise the
    // value is stored as given.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert dbProvider != null;
    this.dbProvider = dbProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public EditMomentsPresenter get() {
    return new EditMomentsPresenter(
        apiProvider.get(), dbProvider.get(), contextProvider.get());
  }

  public static Factory<EditMomentsPresenter> create(
      javax.inject.Provider<YouChatApi> apiProvider,
      javax.inject.Provider<RealmManager> dbProvider,
      javax.inject.Provider<Context> contextProvider) {
    return new EditMomentsPresenter_Factory(apiProvider, dbProvider, contextProvider);
  }
}

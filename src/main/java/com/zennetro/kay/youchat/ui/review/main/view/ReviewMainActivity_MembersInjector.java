/*
 * Sets ReviewMainActivity's injected fields from providers. injectMembers first runs the parent
 * injector for BaseActivity. It then assigns apiService and dbHelper by calling each provider's
 * get. create is the factory DaggerReviewMainComponent uses to build it.
 */
package com.zennetro.kay.youchat.ui.review.main.view;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.ui.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReviewMainActivity_MembersInjector
    implements MembersInjector<ReviewMainActivity> {
  private final MembersInjector<BaseActivity> parentInjector;
  private final Provider<YouChatApi> apiProvider;
  private final Provider<RealmManager> dbProvider;

  public ReviewMainActivity_MembersInjector(
      MembersInjector<BaseActivity> parentInjector,
      Provider<YouChatApi> apiProvider,
      Provider<RealmManager> dbProvider) {
    // These checks only run when JVM assertions are enabled.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert dbProvider != null;
    this.dbProvider = dbProvider;
  }

  @Override
  public void injectMembers(ReviewMainActivity instance) {
    // Rejects a null activity before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent runs first, so superclass fields are set before this class's own.
    parentInjector.injectMembers(instance);
    instance.apiService = apiProvider.get();
    instance.dbHelper = dbProvider.get();
  }

  public static MembersInjector<ReviewMainActivity> create(
      MembersInjector<BaseActivity> parentInjector,
      Provider<YouChatApi> apiProvider,
      Provider<RealmManager> dbProvider) {
    return new ReviewMainActivity_MembersInjector(parentInjector, apiProvider, dbProvider);
  }
}

/*
 * Dagger members injector that sets UnicornManager.mRealmManager from a Provider.
 * UnicornManager.init reaches it through the app component's inject call.
 */
package com.zennetro.kay.youchat.thirdplatform.unicorn;

import com.solriren.library.database.RealmManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnicornManager_MembersInjector implements MembersInjector<UnicornManager> {
  private final Provider<RealmManager> mRealmManagerProvider;

  public UnicornManager_MembersInjector(Provider<RealmManager> mRealmManagerProvider) {
    // The assert only runs when JVM assertions are enabled; otherwise a null provider is stored,
    // and the failure surfaces later in injectMembers.
    assert mRealmManagerProvider != null;
    this.mRealmManagerProvider = mRealmManagerProvider;
  }

  @Override
  public void injectMembers(UnicornManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get on every injection; whether it returns a shared RealmManager depends on how the
    // binding is scoped.
    instance.mRealmManager = mRealmManagerProvider.get();
  }

  public static MembersInjector<UnicornManager> create(
      Provider<RealmManager> mRealmManagerProvider) {
    return new UnicornManager_MembersInjector(mRealmManagerProvider);
  }
}

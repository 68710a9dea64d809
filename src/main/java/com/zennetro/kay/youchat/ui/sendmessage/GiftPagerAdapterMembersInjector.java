/*
 * Dagger members injector for GiftPagerAdapter: it runs the PagerAdapter injector first and then
 * sets the dataRepository field from its provider.
 */
package com.zennetro.kay.youchat.ui.sendmessage;

import android.support.v4.view.PagerAdapter;

import com.solriren.library.database.RealmManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GiftPagerAdapterMembersInjector implements MembersInjector<GiftPagerAdapter> {
  private final MembersInjector<PagerAdapter> superInjector;

  private final Provider<RealmManager> dataRepositoryProvider;

  public GiftPagerAdapterMembersInjector(MembersInjector<PagerAdapter> superInjector,
      Provider<RealmManager> dataRepositoryProvider) {
    // These asserts only run when Java assertions are enabled; otherwise a null provider fails
    // later, at injection time.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public void injectMembers(GiftPagerAdapter instance) {
    injectFields(instance);
  }

  public void injectFields(GiftPagerAdapter instance) {
    // A null target is rejected before any injector or provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before the subclass field, so the adapter's own field is set
    // last.
    superInjector.injectMembers(instance);
    // The provider is asked on every injection, so whether adapters share one RealmManager depends
    // on that provider.
    instance.dataRepository = dataRepositoryProvider.get();
  }

  public static MembersInjector<GiftPagerAdapter> create(MembersInjector<PagerAdapter> superInjector,
      Provider<RealmManager> dataRepositoryProvider) {
    return new GiftPagerAdapterMembersInjector(superInjector, dataRepositoryProvider);
  }
}

/*
 * Fills a HotFragmentAdapter's injected fields. injectMembers rejects a null instance, runs the
 * BaseAdapter injector first, then assigns mRealmManager from its provider; create is a static
 * shortcut for the constructor.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.widget.BaseAdapter;

import com.solriren.library.database.RealmManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HotFragmentAdapter_MembersInjector implements MembersInjector<HotFragmentAdapter> {
  private final MembersInjector<BaseAdapter> supertypeInjector;
  private final Provider<RealmManager> mRealmManagerProvider;

  public HotFragmentAdapter_MembersInjector(
      MembersInjector<BaseAdapter> supertypeInjector,
      Provider<RealmManager> mRealmManagerProvider) {
    // These asserts check only when Java assertions are enabled; otherwise a null argument is kept
    // and fails later, on first use.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRealmManagerProvider != null;
    this.mRealmManagerProvider = mRealmManagerProvider;
  }

  @Override
  public void injectMembers(HotFragmentAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Calls the provider on each injection; whether every adapter gets the same manager depends on
    // how that provider is bound.
    instance.mRealmManager = mRealmManagerProvider.get();
  }

  public static MembersInjector<HotFragmentAdapter> create(
      MembersInjector<BaseAdapter> supertypeInjector,
      Provider<RealmManager> mRealmManagerProvider) {
    return new HotFragmentAdapter_MembersInjector(supertypeInjector, mRealmManagerProvider);
  }
}

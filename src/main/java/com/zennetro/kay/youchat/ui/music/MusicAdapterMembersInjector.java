/*
 * Fills the injected fields of a MusicAdapter3, first whatever the BaseAdapter injector supplies
 * and then the dataManager field. Every injectMembers call asks the RealmManager provider again,
 * so whether adapters share one manager depends on that provider.
 */
package com.zennetro.kay.youchat.ui.music;

import android.widget.BaseAdapter;

import com.solriren.library.database.RealmManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MusicAdapterMembersInjector implements MembersInjector<MusicAdapter3> {
  private final MembersInjector<BaseAdapter> baseAdapterInjector;
  private final Provider<RealmManager> dataManagerProvider;

  public MusicAdapterMembersInjector(
      MembersInjector<BaseAdapter> baseAdapterInjector,
      Provider<RealmManager> dataManagerProvider) {
    assert baseAdapterInjector != null;
    this.baseAdapterInjector = baseAdapterInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public void injectMembers(MusicAdapter3 instance) {
    // A null target fails at once, before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseAdapterInjector.injectMembers(instance);
    // dataManager is package-private, which is what lets this injector in the same package assign
    // it.
    instance.dataManager = dataManagerProvider.get();
  }

  public static MembersInjector<MusicAdapter3> create(
      MembersInjector<BaseAdapter> baseAdapterInjector,
      Provider<RealmManager> dataManagerProvider) {
    return new MusicAdapterMembersInjector(baseAdapterInjector, dataManagerProvider);
  }
}

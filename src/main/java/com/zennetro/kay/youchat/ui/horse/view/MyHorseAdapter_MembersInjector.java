/*
 * Injects MyHorseAdapter: the RecyclerView.Adapter base injector runs first, then dataManager
 * receives a RealmManager from helperProvider. The asserts on the constructor arguments only take
 * effect when assertions are enabled.
 */
package com.zennetro.kay.youchat.ui.horse.view;

import android.support.v7.widget.RecyclerView;

import com.solriren.library.database.RealmManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyHorseAdapter_MembersInjector implements MembersInjector<MyHorseAdapter> {
  private final MembersInjector<RecyclerView.Adapter<MyHorseAdapter.ViewHolder>> baseInjector;
  private final Provider<RealmManager> helperProvider;

  public MyHorseAdapter_MembersInjector(
      MembersInjector<RecyclerView.Adapter<MyHorseAdapter.ViewHolder>> baseInjector,
      Provider<RealmManager> helperProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public void injectMembers(MyHorseAdapter instance) {
    // A null adapter fails with NullPointerException before any dependency is fetched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    // helperProvider.get() is called once per injected adapter; whether that yields a shared
    // RealmManager depends on how the provider is built.
    instance.dataManager = helperProvider.get();
  }

  public static MembersInjector<MyHorseAdapter> create(
      MembersInjector<RecyclerView.Adapter<MyHorseAdapter.ViewHolder>> baseInjector,
      Provider<RealmManager> helperProvider) {
    return new MyHorseAdapter_MembersInjector(baseInjector, helperProvider);
  }
}

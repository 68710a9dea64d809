/*
 * Injects MyHorseFragmentItem in a fixed order: BaseFragment members first through the base
 * injector, then presenter, then adapter, each taken from its provider at injection time. The
 * asserts guard the constructor arguments only when assertions are enabled.
 */
package com.zennetro.kay.youchat.ui.horse.view;

import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.ui.horse.presenter.MyHorsePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyHorseFragmentItem_MembersInjector implements MembersInjector<MyHorseFragmentItem> {
  private final MembersInjector<BaseFragment> baseInjector;
  private final Provider<MyHorsePresenter> presenterProvider;
  private final Provider<MyHorseAdapter> adapterProvider;

  public MyHorseFragmentItem_MembersInjector(
      MembersInjector<BaseFragment> baseInjector,
      Provider<MyHorsePresenter> presenterProvider,
      Provider<MyHorseAdapter> adapterProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public void injectMembers(MyHorseFragmentItem instance) {
    // A null fragment fails before any dependency is fetched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    // If adapterProvider is backed by MyHorseAdapter_Factory, each injected fragment gets its own
    // freshly injected adapter.
    instance.adapter = adapterProvider.get();
  }

  public static MembersInjector<MyHorseFragmentItem> create(
      MembersInjector<BaseFragment> baseInjector,
      Provider<MyHorsePresenter> presenterProvider,
      Provider<MyHorseAdapter> adapterProvider) {
    return new MyHorseFragmentItem_MembersInjector(baseInjector, presenterProvider, adapterProvider);
  }
}

/*
 * Dagger members injector for DynamicFragmentItem. It first runs the BaseFragment injector on the
 * instance, then sets mainPresenter from its provider, taking a new value from the provider on
 * each call.
 */
package com.zennetro.kay.youchat.ui.main.view;

import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.ui.main.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DynamicFragmentItem_MembersInjector implements MembersInjector<DynamicFragmentItem> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<MainPresenter> mainPresenterProvider;

  public DynamicFragmentItem_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<MainPresenter> mainPresenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mainPresenterProvider != null;
    this.mainPresenterProvider = mainPresenterProvider;
  }

  @Override
  public void injectMembers(DynamicFragmentItem instance) {
    // A null instance fails at once with a NullPointerException, before any injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The field is assigned directly, so it must be visible from this package.
    instance.mainPresenter = mainPresenterProvider.get();
  }

  public static MembersInjector<DynamicFragmentItem> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<MainPresenter> mainPresenterProvider) {
    return new DynamicFragmentItem_MembersInjector(supertypeInjector, mainPresenterProvider);
  }
}

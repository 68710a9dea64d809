/*
 * Fills MainActivity's injected fields. The BaseActivity injector runs first, then mMainPresenter
 * is taken from its provider on each injection. create is a static factory for this injector. Both
 * dependencies must be non-null, which the assert lines check only when assertions are enabled. A
 * null target throws NullPointerException.
 */
package com.zennetro.kay.youchat.ui.main.view;

import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.main.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<MainPresenter> mMainPresenterProvider;

  public MainActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<MainPresenter> mMainPresenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mMainPresenterProvider != null;
    this.mMainPresenterProvider = mMainPresenterProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected before the subclass field is assigned.
    supertypeInjector.injectMembers(instance);
    instance.mMainPresenter = mMainPresenterProvider.get();
  }

  public static MembersInjector<MainActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<MainPresenter> mMainPresenterProvider) {
    return new MainActivity_MembersInjector(supertypeInjector, mMainPresenterProvider);
  }
}

/*
 * Fills a MyHorseActivity's injected members in a fixed order: the base-class injector runs first,
 * then presenter is set from its provider. The assert checks in the constructor take effect only
 * when Java assertions are enabled, so otherwise a null provider is not caught until its first
 * use.
 */
package com.zennetro.kay.youchat.ui.horse.view;

import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.horse.presenter.MyHorsePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyHorseActivity_MembersInjector implements MembersInjector<MyHorseActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<MyHorsePresenter> presenterProvider;

  public MyHorseActivity_MembersInjector(MembersInjector<BaseActivity> baseInjector,
      Provider<MyHorsePresenter> presenterProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(MyHorseActivity instance) {
    // A null activity is rejected before either injector or provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    // The provider is asked once per injection, at injection time rather than at construction.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<MyHorseActivity> create(
      MembersInjector<BaseActivity> baseInjector, Provider<MyHorsePresenter> presenterProvider) {
    return new MyHorseActivity_MembersInjector(baseInjector, presenterProvider);
  }
}

/*
 * Fills a MeOther instance's injectable members in two steps. The BaseActivity members are
 * injected first by the parent injector, and then the presenter field is taken from its provider.
 * The static create method is the factory that hands out an injector built from these two parts.
 */
package com.zennetro.kay.youchat.ui.meother.view;

import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.main.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeOtherMembersInjector implements MembersInjector<MeOther> {
  private final MembersInjector<BaseActivity> parentInjector;
  private final Provider<MainPresenter> presenterProvider;

  public MeOtherMembersInjector(
      MembersInjector<BaseActivity> parentInjector, Provider<MainPresenter> presenterProvider) {
    // These assert checks run only when assertions are enabled; otherwise a null argument is
    // stored without complaint.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(MeOther instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent members are injected first, so BaseActivity's fields are set before the
    // presenter.
    parentInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<MeOther> create(
      MembersInjector<BaseActivity> parentInjector, Provider<MainPresenter> presenterProvider) {
    return new com.zennetro.kay.youchat.ui.meother.view.MeOtherMembersInjector(parentInjector
        , presenterProvider);
  }
}

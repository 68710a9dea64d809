/*
 * Fills a GuardActivity's dependencies in two steps: first whatever BaseActivity needs, through
 * the base injector, then presenter, taken from presenterProvider on each injection.
 */
package com.zennetro.kay.youchat.ui.guard.view;

import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.guard.presenter.GuardPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuardActivityMembersInjector implements MembersInjector<GuardActivity> {
  private final MembersInjector<BaseActivity> baseMembersInjector;
  private final Provider<GuardPresenter> presenterProvider;

  public GuardActivityMembersInjector(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<GuardPresenter> presenterProvider) {
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(GuardActivity instance) {
    // A null instance is rejected with a NullPointerException that carries this message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members are injected before presenter.
    baseMembersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<GuardActivity> create(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<GuardPresenter> presenterProvider) {
    return new GuardActivityMembersInjector(baseMembersInjector, presenterProvider);
  }
}

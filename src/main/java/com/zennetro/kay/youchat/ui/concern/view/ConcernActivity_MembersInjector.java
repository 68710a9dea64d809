/*
 * Fills the injected fields of a ConcernActivity: it first runs the injector for BaseActivity,
 * then sets presenter from the provider. ConcernComponentImpl creates it with a no-op base
 * injector and a scoped presenter provider.
 */
package com.zennetro.kay.youchat.ui.concern.view;

import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.concern.presenter.ConcernPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConcernActivity_MembersInjector
    implements MembersInjector<ConcernActivity> {
  private final MembersInjector<BaseActivity> baseMembersInjector;

  private final Provider<ConcernPresenter> presenterProvider;

  public ConcernActivity_MembersInjector(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<ConcernPresenter> presenterProvider) {
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ConcernActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are set before this class's own, so the presenter is assigned last.
    baseMembersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ConcernActivity> create(
        MembersInjector<BaseActivity> baseMembersInjector,
      Provider<ConcernPresenter> presenterProvider) {
    return new ConcernActivity_MembersInjector(
        baseMembersInjector, presenterProvider);
  }
}

/*
 * Dagger injector for MomentsDetailActivity: injectActivity runs the MomentsBaseActivity injector
 * on the instance first, then sets its presenter from the provider, asking the provider again on
 * each injection.
 */
package com.zennetro.kay.youchat.ui.moments.view;

import com.zennetro.kay.youchat.ui.moments.presenter.MomentsPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MomentsDetailActivity_MembersInjector implements MembersInjector<MomentsDetailActivity> {
  private final MembersInjector<MomentsBaseActivity> baseInjector;
  private final Provider<MomentsPresenter> presenterProvider;

  @Override
  public void injectMembers(MomentsDetailActivity instance) {
    injectActivity(instance);
  }

  public MomentsDetailActivity_MembersInjector(
      MembersInjector<MomentsBaseActivity> baseInjector,
      Provider<MomentsPresenter> presenterProvider) {  
    // These null checks only run when Java assertions are enabled.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public void injectActivity(MomentsDetailActivity instance) {  
    // A null instance is rejected before either injection step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<MomentsDetailActivity> create(
      MembersInjector<MomentsBaseActivity> baseInjector,
      Provider<MomentsPresenter> presenterProvider) {  
    return new MomentsDetailActivity_MembersInjector(baseInjector, presenterProvider);
  }
}

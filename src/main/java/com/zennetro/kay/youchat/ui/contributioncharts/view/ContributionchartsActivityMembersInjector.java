/*
 * Fills the injected fields of a ContributionchartsActivity. create pairs a base-class injector
 * with a presenter provider, and injectMembers rejects a null activity, runs the base injector,
 * then assigns a presenter taken from the provider.
 */
package com.zennetro.kay.youchat.ui.contributioncharts.view;

import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.contributioncharts.presenter.ContributionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContributionchartsActivityMembersInjector
    implements MembersInjector<ContributionchartsActivity> {
  private final MembersInjector<BaseActivity> superMembersInjector;
  private final Provider<ContributionPresenter> presenterProvider;
  
  public ContributionchartsActivityMembersInjector(MembersInjector<BaseActivity> superMembersInjector, Provider<ContributionPresenter> presenterProvider)
  {
    assert (superMembersInjector != null);
    this.superMembersInjector = superMembersInjector;
    assert (presenterProvider != null);
    this.presenterProvider = presenterProvider;
  }
  
  public static MembersInjector<ContributionchartsActivity> create(MembersInjector<BaseActivity> superMembersInjector, Provider<ContributionPresenter> presenterProvider)
  {
    return new ContributionchartsActivityMembersInjector(superMembersInjector, presenterProvider);
  }
  
  public void injectMembers(ContributionchartsActivity activity)
  {
    if (activity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected before the subclass field, so BaseActivity's injected state
    // is already in place when the presenter is set.
    superMembersInjector.injectMembers(activity);
    // The provider is asked again on every call; whether the same presenter comes back depends on
    // the provider passed to create.
    activity.presenter = presenterProvider.get();
  }
}

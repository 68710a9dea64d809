/*
 * Fills a DetialsMessageActivity's injected field: injectMembers rejects a null activity, runs the
 * base-class injector, then sets presenter from the provider. DaggerDetailsMessageComponent builds
 * it with a no-op base injector and a scoped presenter provider.
 */
package com.zennetro.kay.youchat.ui.detailsmessage.view;

import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.detailsmessage.presenter.DetailsMessagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetialsMessageActivityMembersInjector
    implements MembersInjector<DetialsMessageActivity> {
  private final MembersInjector<BaseActivity> superMembersInjector;
  private final Provider<DetailsMessagePresenter> presenterProvider;
  
  public DetialsMessageActivityMembersInjector(MembersInjector<BaseActivity> superMembersInjector, Provider<DetailsMessagePresenter> presenterProvider)
  {
    assert (superMembersInjector != null);
    this.superMembersInjector = superMembersInjector;
    assert (presenterProvider != null);
    this.presenterProvider = presenterProvider;
  }
  
  public static MembersInjector<DetialsMessageActivity> create(MembersInjector<BaseActivity> superMembersInjector, Provider<DetailsMessagePresenter> presenterProvider)
  {
    return new DetialsMessageActivityMembersInjector(superMembersInjector, presenterProvider);
  }
  
  public void injectMembers(DetialsMessageActivity activity)
  {
    if (activity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superMembersInjector.injectMembers(activity);
    // presenter has no access modifier on the activity, so this class in the same package can
    // assign it directly.
    activity.presenter = presenterProvider.get();
  }
}

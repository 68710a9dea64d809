/*
 * Fills SuggestActivity's injectable fields. It rejects a null instance, runs the base-class
 * injector first and then sets the presenter field from the provider, so each call gets whatever
 * instance the provider returns.
 */
package com.zennetro.kay.youchat.ui.suggest.view;

import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.suggest.presenter.SuggestPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SuggestActivity_MembersInjector implements MembersInjector<SuggestActivity> {
  private final MembersInjector<BaseActivity> baseMembersInjector;

  private final Provider<SuggestPresenter> presenterProvider;

  public SuggestActivity_MembersInjector(
      MembersInjector<BaseActivity> baseMembersInjector, Provider<SuggestPresenter> presenterProvider) {
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SuggestActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseMembersInjector.injectMembers(instance);
    // With the presenter factory used by SuggestComponentImpl, this creates a new presenter on
    // every injectMembers call, replacing any earlier one.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<SuggestActivity> create(
      MembersInjector<BaseActivity> baseMembersInjector, Provider<SuggestPresenter> presenterProvider) {
    return new SuggestActivity_MembersInjector(baseMembersInjector, presenterProvider);
  }
}

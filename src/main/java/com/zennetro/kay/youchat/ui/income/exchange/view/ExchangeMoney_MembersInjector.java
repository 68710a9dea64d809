/*
 * Fills the injectable fields of an ExchangeMoney. The base class injector runs first, then the
 * presenter field is set from the provider. The presenter's lifetime therefore follows whatever
 * scoping that provider applies.
 */
package com.zennetro.kay.youchat.ui.income.exchange.view;

import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.income.exchange.b.ExchangePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExchangeMoney_MembersInjector implements MembersInjector<ExchangeMoney> {
  private final MembersInjector<BaseActivity> baseMembersInjector;

  private final Provider<ExchangePresenter> presenterProvider;

  public ExchangeMoney_MembersInjector(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<ExchangePresenter> presenterProvider) {
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ExchangeMoney instance) {
    if (instance == null) {
      // Rejects null before any provider is touched.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseMembersInjector.injectMembers(instance);
    // Assigns the field directly, which only works because presenter is not private and this class
    // is in the same package.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ExchangeMoney> create(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<ExchangePresenter> presenterProvider) {
    return new ExchangeMoney_MembersInjector(baseMembersInjector, presenterProvider);
  }
}

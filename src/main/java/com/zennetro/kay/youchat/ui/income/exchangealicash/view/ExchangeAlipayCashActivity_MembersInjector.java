/*
 * Fills the injected fields of ExchangeAlipayCashActivity. injectMembers first applies the
 * BaseActivity injector to the instance, then sets presenter from its Provider. create wraps the
 * two dependencies. The constructor asserts that neither is null, and a null instance throws
 * NullPointerException before any field is set.
 */
package com.zennetro.kay.youchat.ui.income.exchangealicash.view;

import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.income.exchangealicash.presenter.ExchangeAlipayCashPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExchangeAlipayCashActivity_MembersInjector implements MembersInjector<ExchangeAlipayCashActivity> {
  private final MembersInjector<BaseActivity> baseInjector;

  private final Provider<ExchangeAlipayCashPresenter> presenterProvider;

  public ExchangeAlipayCashActivity_MembersInjector(
      MembersInjector<BaseActivity> baseInjector,
      Provider<ExchangeAlipayCashPresenter> presenterProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ExchangeAlipayCashActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected first, so the BaseActivity fields are ready before the
    // subclass field is assigned.
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ExchangeAlipayCashActivity> create(
      MembersInjector<BaseActivity> baseInjector,
      Provider<ExchangeAlipayCashPresenter> presenterProvider) {
    return new ExchangeAlipayCashActivity_MembersInjector(baseInjector, presenterProvider);
  }
}

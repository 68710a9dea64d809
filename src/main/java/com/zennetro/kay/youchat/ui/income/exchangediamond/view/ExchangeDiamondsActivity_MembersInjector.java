/*
 * Fills the activity's injected field: it first runs the base-class injector, then sets
 * `presenter` from the presenter provider. `create` wraps the constructor for the component's use.
 */
package com.zennetro.kay.youchat.ui.income.exchangediamond.view;

import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.income.exchangediamond.presenter.ExchangeDiamondsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExchangeDiamondsActivity_MembersInjector implements MembersInjector<ExchangeDiamondsActivity> {
  private final MembersInjector<BaseActivity> baseMembersInjector;

  private final Provider<ExchangeDiamondsPresenter> presenterProvider;

  public ExchangeDiamondsActivity_MembersInjector(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<ExchangeDiamondsPresenter> presenterProvider) {
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ExchangeDiamondsActivity instance) {
    // A null target fails at once with NullPointerException, before either injection step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected first and the subclass field last. With the no-op base
    // injector that the component passes in, this step does nothing.
    baseMembersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ExchangeDiamondsActivity> create(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<ExchangeDiamondsPresenter> presenterProvider) {
    return new ExchangeDiamondsActivity_MembersInjector(baseMembersInjector, presenterProvider);
  }
}

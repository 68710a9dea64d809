/*
 * Fills an ExchangeHistoryActivity's injected fields. The base-class injector runs first, then
 * presenter and adapter each take a fresh value from their providers. injectMembers rejects a null
 * activity with NullPointerException. create is the static entry point the component uses.
 */
package com.zennetro.kay.youchat.ui.income.exchangehistory.view;

import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.income.exchangehistory.presenter.ExchangeHistoryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class ExchangeHistoryActivity_MembersInjector
    implements MembersInjector<ExchangeHistoryActivity> {
  private final MembersInjector<BaseActivity> baseInjector;

  private final Provider<ExchangeHistoryPresenter> presenterProvider;

  private final Provider<ConvertHistoryAdapter> adapterProvider;

  public ExchangeHistoryActivity_MembersInjector(
      MembersInjector<BaseActivity> baseInjector,
      Provider<ExchangeHistoryPresenter> presenterProvider,
      Provider<ConvertHistoryAdapter> adapterProvider) {
    // These asserts check for null only when assertions are enabled.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public void injectMembers(ExchangeHistoryActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    // Writes the fields directly, so presenter and adapter in the activity must not be private.
    instance.presenter = presenterProvider.get();
    instance.adapter = adapterProvider.get();
  }

  public static MembersInjector<ExchangeHistoryActivity> create(
      MembersInjector<BaseActivity> baseInjector,
      Provider<ExchangeHistoryPresenter> presenterProvider,
      Provider<ConvertHistoryAdapter> adapterProvider) {
    return new ExchangeHistoryActivity_MembersInjector(
        baseInjector, presenterProvider, adapterProvider);
  }
}

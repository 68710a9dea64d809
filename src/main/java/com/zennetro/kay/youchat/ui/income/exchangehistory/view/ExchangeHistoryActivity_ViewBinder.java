/*
 * Entry point for binding an ExchangeHistoryActivity: bind returns an Unbinder that assigns the
 * activity's views now and can clear them later.
 */
package com.zennetro.kay.youchat.ui.income.exchangehistory.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("unchecked")
public final class ExchangeHistoryActivity_ViewBinder
    implements ViewBinder<ExchangeHistoryActivity> {
  @Override
  public Unbinder bind(Finder finder, ExchangeHistoryActivity target, Object source) {
    return new ExchangeHistoryActivity_Unbinder<>(target, finder, source);
  }
}

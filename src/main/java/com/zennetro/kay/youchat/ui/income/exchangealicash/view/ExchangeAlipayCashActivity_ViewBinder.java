/*
 * Binds an ExchangeAlipayCashActivity by building an ExchangeAlipayCashActivity_ViewBinding, whose
 * constructor does the lookups and click wiring. The returned Unbinder reverses that binding.
 */
package com.zennetro.kay.youchat.ui.income.exchangealicash.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExchangeAlipayCashActivity_ViewBinder implements ViewBinder<ExchangeAlipayCashActivity> {
  @Override
  public Unbinder bind(Finder finder, final ExchangeAlipayCashActivity target, Object source) {
    return new ExchangeAlipayCashActivity_ViewBinding<>(target, finder, source);
  }
}

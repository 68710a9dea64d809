/*
 * Creates the view binding for an exchange-diamonds activity, passing the finder and source
 * through so the binding can look up views and return an Unbinder.
 */
package com.zennetro.kay.youchat.ui.income.exchangediamond.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExchangeDiamondsActivity_ViewBinder implements ViewBinder<ExchangeDiamondsActivity> {
  @Override
  public Unbinder bind(Finder finder, ExchangeDiamondsActivity target, Object source) {
    return new ExchangeDiamondsActivity_ViewBinding<>(target, finder, source);
  }
}

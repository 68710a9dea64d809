/*
 * Binds an ExchangeMoney by creating the view binding that looks up its views and wires its click
 * handlers.
 */
package com.zennetro.kay.youchat.ui.income.exchange.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExchangeMoney_ViewBinder implements ViewBinder<ExchangeMoney> {
  @Override
  public Unbinder bind(Finder finder, ExchangeMoney target, Object source) {
    return new ExchangeMoney_ViewBinding<>(target, finder, source);
  }
}

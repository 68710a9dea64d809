/*
 * Entry point ButterKnife calls to bind SaveAlipayAccountActivity; it only constructs the
 * unbinder, which performs every lookup and listener setup.
 */
package com.zennetro.kay.youchat.ui.income.exchangealicash;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SaveAlipayAccountActivity_ViewBinder implements ViewBinder<SaveAlipayAccountActivity> {
  @Override
  public Unbinder bind(Finder finder, SaveAlipayAccountActivity target, Object source) {
    return new SaveAlipayAccountActivityUnbinder<>(target, finder, source);
  }
}

/*
 * Passes ButterKnife's bind call on to a GuardActivityUnbinder built from target, finder and
 * source, and returns it.
 */
package com.zennetro.kay.youchat.ui.guard.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuardActivity_ViewBinder implements ViewBinder<GuardActivity> {
  @Override
  public Unbinder bind(Finder finder, GuardActivity target, Object source) {
    return new GuardActivityUnbinder<>(target, finder, source);
  }
}

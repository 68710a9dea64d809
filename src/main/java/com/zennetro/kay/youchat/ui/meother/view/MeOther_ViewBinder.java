/*
 * bind casts the target to MeOther and returns a MeOtherUnbinder; all lookups and listeners are
 * set up in that unbinder's constructor.
 */
package com.zennetro.kay.youchat.ui.meother.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MeOther_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // A target that is not a MeOther fails this cast with a ClassCastException.
    return createUnbinder(finder, (MeOther) target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      com.zennetro.kay.youchat.ui.meother.view.MeOther target, Object source) {
    return new com.zennetro.kay.youchat.ui.meother.view.MeOtherUnbinder<>(target, finder, source);
  }
}

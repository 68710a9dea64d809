/*
 * Binds RechageActivity's views by passing bind on to bindTo, whose returned unbinder performs the
 * lookups in its constructor; callers keep it to clear the fields later.
 */
package com.zennetro.kay.youchat.ui.recharge.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RechageActivity_ViewBinder implements ViewBinder<RechageActivity> {
  @Override public Unbinder bind(final Finder finder, final RechageActivity target, Object source) {
    return bindTo(finder, target, source);
  }

  public Unbinder bindTo(Finder finder, RechageActivity target, Object source) {
    return new RechageActivityUnbinder<>(target, finder, source);
  }
}

/*
 * ButterKnife binder for UserHeadView: bind forwards to createUnbinder, which wraps the target,
 * finder and source in a new UserHeadViewBinding and returns it as the Unbinder.
 */
package com.zennetro.kay.youchat.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserHeadView_ViewBinder implements ViewBinder<UserHeadView> {
  @Override public Unbinder bind(Finder finder, UserHeadView target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, UserHeadView target,
      Object source) {
    return new UserHeadViewBinding<>(target, finder, source);
  }
}

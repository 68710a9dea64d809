/*
 * Lets ButterKnife bind a FollowFragment by creating a FollowFragment_ViewBinding for the target
 * from the given finder and source.
 */
package com.zennetro.kay.youchat.ui.main.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FollowFragment_ViewBinder implements ViewBinder<FollowFragment> {
  @Override
  public Unbinder bind(Finder finder, FollowFragment target, Object source) {
    return new FollowFragment_ViewBinding<>(target, finder, source);
  }
}

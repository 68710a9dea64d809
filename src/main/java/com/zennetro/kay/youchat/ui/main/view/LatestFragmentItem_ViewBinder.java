/*
 * Lets ButterKnife bind LatestFragmentItem by creating its view binding for the given finder and
 * source view. The returned Unbinder clears those bindings later.
 */
package com.zennetro.kay.youchat.ui.main.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LatestFragmentItem_ViewBinder implements ViewBinder<LatestFragmentItem> {
  @Override
  public Unbinder bind(Finder finder, LatestFragmentItem target, Object source) {
    return new LatestFragmentItem_ViewBinding<>(target, finder, source);
  }
}

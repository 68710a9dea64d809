/*
 * Lets the view-binding library bind a HotFragment by creating a HotFragment_ViewBinding for the
 * target, using the given finder and source.
 */
package com.zennetro.kay.youchat.ui.main.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HotFragment_ViewBinder implements ViewBinder<HotFragment> {
  @Override
  public Unbinder bind(Finder finder, HotFragment target, Object source) {
    return new HotFragment_ViewBinding<>(target, finder, source);
  }
}

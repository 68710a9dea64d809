/*
 * Lets ButterKnife bind LatestFragment by creating its view binding for the given finder and
 * source. The returned Unbinder releases the bound views.
 */
package com.zennetro.kay.youchat.ui.main.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LatestFragment_ViewBinder implements ViewBinder<LatestFragment> {
  @Override
  public Unbinder bind(Finder finder, LatestFragment target, Object source) {
    return new LatestFragment_ViewBinding<>(target, finder, source);
  }
}

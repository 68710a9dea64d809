/*
 * ButterKnife entry point for BlackListFragment: bind casts the target and delegates to
 * createUnbinder, which builds a BlackListFragment_Unbinder from the target, finder and source.
 */
package com.zennetro.kay.youchat.ui.settings.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BlackListFragment_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (BlackListFragment) target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      BlackListFragment target, Object source) {
    return new BlackListFragment_Unbinder<>(target, finder, source);
  }
}

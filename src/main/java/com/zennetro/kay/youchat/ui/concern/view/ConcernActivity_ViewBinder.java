/*
 * Entry point ButterKnife uses to bind ConcernActivity; each bind call returns a fresh
 * ConcernActivityUnbinder that does the view lookups.
 */
package com.zennetro.kay.youchat.ui.concern.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConcernActivity_ViewBinder implements ViewBinder<ConcernActivity> {
  @Override
  public Unbinder bind(Finder finder, ConcernActivity target, Object source) {
    return new ConcernActivityUnbinder<ConcernActivity>(target, finder, source);
  }
}

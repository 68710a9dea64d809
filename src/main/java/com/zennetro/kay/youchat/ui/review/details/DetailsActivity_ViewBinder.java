/*
 * Entry point for binding a DetailsActivity. bind delegates to bindDetails, which creates a
 * DetailsActivityUnbinder that does the view lookups and returns it for a later unbind.
 */
package com.zennetro.kay.youchat.ui.review.details;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DetailsActivity_ViewBinder implements ViewBinder<DetailsActivity> {
  @Override public Unbinder bind(Finder finder, DetailsActivity target,
      Object source) {
    return bindDetails(finder, target, source);
  }

  public Unbinder bindDetails(Finder finder, DetailsActivity target,
      Object source) {
    return new DetailsActivityUnbinder<>(target, finder, source);
  }
}

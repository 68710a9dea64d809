/*
 * Entry point for binding a ReviewMainActivity. bind delegates to bindReviewMain, which creates a
 * ReviewMainActivity_Unbinder that does the lookups and returns it for a later unbind.
 */
package com.zennetro.kay.youchat.ui.review.main.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReviewMainActivity_ViewBinder
    implements ViewBinder<ReviewMainActivity> {
  @Override public Unbinder bind(Finder finder, ReviewMainActivity target,
      Object source) {
    return bindReviewMain(finder, target, source);
  }

  public Unbinder bindReviewMain(Finder finder, ReviewMainActivity target,
      Object source) {
    return new ReviewMainActivity_Unbinder<>(target, finder, source);
  }
}

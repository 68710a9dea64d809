package com.zennetro.kay.youchat.ui.main.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReviewedFragment_ViewBinder implements ViewBinder<ReviewedFragment> {
  @Override
  public Unbinder bind(Finder finder, ReviewedFragment target, Object source) {
    return new ReviewedFragment_ViewBinding<>(target, finder, source);
  }
}

package com.zennetro.kay.youchat.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife binder for NewYearRankView; it hands the target, finder and source to a
 * NewYearRankBinder and returns that as the Unbinder.
 */
public final class NewYearRankView_ViewBinder implements ViewBinder<NewYearRankView> {
  @Override
  public Unbinder bind(Finder finder, NewYearRankView target, Object source) {
    return new NewYearRankBinder<>(target, finder, source);
  }
}

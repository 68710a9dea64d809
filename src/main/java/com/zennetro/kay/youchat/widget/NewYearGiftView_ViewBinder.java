/*
 * Implements ButterKnife's ViewBinder for NewYearGiftView by passing each bind call's target,
 * finder and source to a new NewYearGiftBinder and returning it as the Unbinder.
 */
package com.zennetro.kay.youchat.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewYearGiftView_ViewBinder implements ViewBinder<NewYearGiftView> {
  @Override public Unbinder bind(Finder finder, NewYearGiftView target, Object source) {
    return new NewYearGiftBinder<>(target, finder, source);
  }
}

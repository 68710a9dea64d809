/*
 * ButterKnife's entry point for binding a BindPhoneActivity: bind delegates to createUnbinder,
 * which builds the BindPhoneActivity_Unbinder that performs the lookups and returns it so the
 * bindings can be released later.
 */
package com.zennetro.kay.youchat.ui.bindphone.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindPhoneActivity_ViewBinder implements ViewBinder<BindPhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, BindPhoneActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public <T extends BindPhoneActivity> Unbinder createUnbinder(
      Finder finder, T target, Object source) {
    return new BindPhoneActivity_Unbinder<>(target, finder, source);
  }
}

/*
 * ButterKnife entry point for PrivacyFragment: bind casts the target and delegates to
 * createUnbinder, which builds a PrivacyFragment_Unbinder from the target, finder and source.
 */
package com.zennetro.kay.youchat.ui.settings.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PrivacyFragment_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (PrivacyFragment) target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      PrivacyFragment target, Object source) {
    return new PrivacyFragment_Unbinder<>(target, finder, source);
  }
}

/*
 * ButterKnife entry point for Management: bind delegates to createUnbinder, which builds a
 * ManagementUnbinder that finds and binds the views and is returned for later unbinding.
 */
package com.zennetro.kay.youchat.ui.management.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Management_ViewBinder implements ViewBinder<Management> {
  @Override 
  public Unbinder bind(Finder finder, final Management target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public <T extends Management> Unbinder createUnbinder(
      Finder finder, T target, Object source) {
    return new ManagementUnbinder<>(target, finder, source);
  }
}

/*
 * Butter Knife entry point for DynamicFragment; bind returns a new DynamicFragment_ViewBinding,
 * which serves as the Unbinder.
 */
package com.zennetro.kay.youchat.ui.main.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DynamicFragment_ViewBinder implements ViewBinder<DynamicFragment> {
  @Override
  public Unbinder bind(Finder finder, DynamicFragment target, Object source) {
    return new DynamicFragment_ViewBinding<>(target, finder, source);
  }
}

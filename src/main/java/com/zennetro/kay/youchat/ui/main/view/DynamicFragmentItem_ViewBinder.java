/*
 * Butter Knife entry point that binds DynamicFragmentItem's views by creating a
 * DynamicFragmentItem_ViewBinding, which is returned as the Unbinder.
 */
package com.zennetro.kay.youchat.ui.main.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DynamicFragmentItem_ViewBinder implements ViewBinder<DynamicFragmentItem> {
  @Override
  public Unbinder bind(Finder finder, DynamicFragmentItem target, Object source) {
    return new DynamicFragmentItem_ViewBinding<>(target, finder, source);
  }
}

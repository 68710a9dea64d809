/*
 * Entry point Butter Knife calls to bind a SettingsFragment; it returns a
 * SettingsFragment_Unbinder, whose constructor does all the lookups and listener wiring.
 */
package com.zennetro.kay.youchat.ui.settings.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class SettingsFragment_ViewBinder implements ViewBinder<SettingsFragment> {
  @Override
  public Unbinder bind(Finder finder, SettingsFragment target, Object source) {
    return new SettingsFragment_Unbinder<>(target, finder, source);
  }
}

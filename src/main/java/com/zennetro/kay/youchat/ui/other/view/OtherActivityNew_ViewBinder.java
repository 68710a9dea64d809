/*
 * Butter Knife entry point for OtherActivityNew. Each bind call returns a new binding, and its
 * unbind later releases the views and listeners.
 */
package com.zennetro.kay.youchat.ui.other.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OtherActivityNew_ViewBinder implements ViewBinder<OtherActivityNew> {
  @Override
  public Unbinder bind(Finder finder, OtherActivityNew target, Object source) {
    return new OtherActivityNew_ViewBinding<>(target, finder, source);
  }
}

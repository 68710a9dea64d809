/*
 * Butter Knife entry point for OtherActivity. Each bind call creates a new binding, and its unbind
 * releases the views and listeners.
 */
package com.zennetro.kay.youchat.ui.other.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OtherActivity_ViewBinder implements ViewBinder<OtherActivity> {
  @Override
  public Unbinder bind(Finder finder, OtherActivity target, Object source) {
    return new OtherActivity_ViewBinding<>(target, finder, source);
  }
}

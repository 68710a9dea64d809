/*
 * Butter Knife entry point for binding LoginFragment's views; it creates an unbinder for the
 * target.
 */
package com.zennetro.kay.youchat.ui.login.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginFragment_ViewBinder implements ViewBinder<LoginFragment> {
  @Override
  public Unbinder bind(Finder finder, LoginFragment target, Object source) {
    return new LoginFragmentUnbinder<>(target, finder, source);
  }
}

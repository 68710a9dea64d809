/*
 * Entry point for binding SuggestActivity's views: bind only delegates to createUnbinder, and the
 * returned SuggestActivityUnbinder does all lookups and listener setup in its constructor.
 */
package com.zennetro.kay.youchat.ui.suggest.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SuggestActivity_ViewBinder implements ViewBinder<SuggestActivity> {
  @Override
  public Unbinder bind(Finder finder, SuggestActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, SuggestActivity target,
      Object source) {
    return new SuggestActivityUnbinder<SuggestActivity>(target, finder, source);
  }
}

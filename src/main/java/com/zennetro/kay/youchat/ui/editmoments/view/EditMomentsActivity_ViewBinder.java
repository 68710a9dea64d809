/*
 * Lets ButterKnife bind EditMomentsActivity's views: bind creates an
 * EditMomentsActivity_ViewBinding for the target, and the returned Unbinder releases those
 * bindings.
 */
package com.zennetro.kay.youchat.ui.editmoments.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditMomentsActivity_ViewBinder
    implements ViewBinder<EditMomentsActivity> {
  @Override
  public Unbinder bind(Finder finder, EditMomentsActivity target,
      Object source) {
    return new EditMomentsActivity_ViewBinding<>(target, finder, source);
  }
}

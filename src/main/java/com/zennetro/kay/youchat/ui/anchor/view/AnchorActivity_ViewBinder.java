/*
 * Lets ButterKnife bind an AnchorActivity by returning a new AnchorActivity_ViewBinding, which
 * also serves as its Unbinder.
 */
package com.zennetro.kay.youchat.ui.anchor.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AnchorActivity_ViewBinder implements ViewBinder<AnchorActivity> {
  @Override
  public Unbinder bind(Finder finder, AnchorActivity target, Object source) {
    return new AnchorActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * ButterKnife binder: each bind call wraps target, finder and source in a new
 * MomentsDetailActivity_ViewBinding, returned as the Unbinder that later releases it.
 */
package com.zennetro.kay.youchat.ui.moments.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MomentsDetailActivity_ViewBinder implements ViewBinder<MomentsDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, MomentsDetailActivity target, Object source) {
    return new MomentsDetailActivity_ViewBinding<>(target, finder, source);
  }
}

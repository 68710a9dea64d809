/*
 * Gives ButterKnife the LiveHolder binding by passing the target, finder and source straight into
 * a new HomeFragmentAdapter$LiveHolder_ViewBinding.
 */
package com.zennetro.kay.youchat.ui.main.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeFragmentAdapter$LiveHolder_ViewBinder implements ViewBinder<HomeFragmentAdapter.LiveHolder> {
  @Override
  public Unbinder bind(Finder finder, HomeFragmentAdapter.LiveHolder target, Object source) {
    return new HomeFragmentAdapter$LiveHolder_ViewBinding<>(target, finder, source);
  }
}

/*
 * Hands ButterKnife the binder for ManageRoomsFragment: each bind call builds a
 * ManageRoomsFragment_ViewBinding that fills the fragment's grid view from source.
 */
package com.zennetro.kay.youchat.ui.main.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ManageRoomsFragment_ViewBinder implements ViewBinder<ManageRoomsFragment> {
  @Override
  public Unbinder bind(Finder finder, ManageRoomsFragment target, Object source) {
    return new ManageRoomsFragment_ViewBinding<>(target, finder, source);
  }
}

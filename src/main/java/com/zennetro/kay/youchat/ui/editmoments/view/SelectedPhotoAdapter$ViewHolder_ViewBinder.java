/*
 * Lets ButterKnife bind the views of a SelectedPhotoAdapter.ViewHolder by creating its
 * SelectedPhotoAdapter_ViewHolder_ViewBinding from the finder and source.
 */
package com.zennetro.kay.youchat.ui.editmoments.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectedPhotoAdapter$ViewHolder_ViewBinder
    implements ViewBinder<SelectedPhotoAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder,
      SelectedPhotoAdapter.ViewHolder target, Object source) {
    return new SelectedPhotoAdapter_ViewHolder_ViewBinding<>(target, finder, source);
  }
}

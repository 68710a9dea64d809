/*
 * Binds a SelectedPhotoAdapter.ViewHolder's image field to the sdv_selected_photo view inside the
 * given source, and fails if that view is missing. unbind clears the field and may run only once
 * per binder.
 */
package com.zennetro.kay.youchat.ui.editmoments.view;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

public class SelectedPhotoAdapter_ViewHolder_ViewBinding<T extends SelectedPhotoAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SelectedPhotoAdapter_ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.sdv_selected_photo = finder.findRequiredViewAsType(source, R.id.sdv_selected_photo, "field 'sdv_selected_photo'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sdv_selected_photo = null;

    this.target = null;
  }
}

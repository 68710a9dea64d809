/*
 * Binds ManageRoomsFragment's grid view when constructed and clears it on unbind. The target
 * reference is kept only between the two calls, so a binding can be unbound once.
 */
package com.zennetro.kay.youchat.ui.main.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.widget.XGridView.PullToRefreshGridView;

public class ManageRoomsFragment_ViewBinding<T extends ManageRoomsFragment> implements Unbinder {
  protected T target;

  public ManageRoomsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if source has no manage_xgridview or that view is not a PullToRefreshGridView; the
    // quoted field name goes into the error message.
    target.xGridView = finder.findRequiredViewAsType(source, R.id.manage_xgridview, "field 'xGridView'", PullToRefreshGridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, since the first one nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xGridView = null;

    this.target = null;
  }
}

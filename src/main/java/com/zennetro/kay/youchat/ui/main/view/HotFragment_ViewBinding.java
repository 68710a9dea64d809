/*
 * Points HotFragment's xListView at the XListView found by id home_xlistview under the source;
 * unbind sets that field and the kept target back to null.
 */
package com.zennetro.kay.youchat.ui.main.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.widget.XListView;

public class HotFragment_ViewBinding<T extends HotFragment> implements Unbinder {
  protected T target;

  public HotFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.xListView = finder.findRequiredViewAsType(source, R.id.home_xlistview, "field 'xListView'", XListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xListView = null;

    this.target = null;
  }
}

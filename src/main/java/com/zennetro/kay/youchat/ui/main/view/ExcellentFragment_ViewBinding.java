/*
 * Binds ExcellentFragment's pull-to-refresh grid, found by its required id, when constructed and
 * nulls that field in unbind. The target is cleared too, so calling unbind a second time throws
 * IllegalStateException.
 */
package com.zennetro.kay.youchat.ui.main.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.widget.XGridView.PullToRefreshGridView;

public class ExcellentFragment_ViewBinding<T extends ExcellentFragment> implements Unbinder {
  protected T target;

  public ExcellentFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.excellentXgridview = finder.findRequiredViewAsType(source, R.id.excellent_xgridview, "field 'excellentXgridview'", PullToRefreshGridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.excellentXgridview = null;

    this.target = null;
  }
}

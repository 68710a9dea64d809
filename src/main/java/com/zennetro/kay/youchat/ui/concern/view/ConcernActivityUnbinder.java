/*
 * Holds ButterKnife bindings for ConcernActivity: the constructor looks up the list and empty-tip
 * views and assigns them to the activity's fields, and unbind nulls them again.
 */
package com.zennetro.kay.youchat.ui.concern.view;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.widget.XListView;

public class ConcernActivityUnbinder<T extends ConcernActivity> implements Unbinder {

  protected T target;

  public ConcernActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.xlistview_concern = finder.findRequiredViewAsType(source, R.id.xlistview_concern, "field 'xlistview_concern'", XListView.class);
    target.tv_empty_tip = finder.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tv_empty_tip'", TextView.class);
  }
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xlistview_concern = null;
    target.tv_empty_tip = null;

    this.target = null;
  }
}

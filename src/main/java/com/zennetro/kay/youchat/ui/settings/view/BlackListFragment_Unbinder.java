/*
 * Butter Knife binding for BlackListFragment: the constructor looks up the swipe menu list and the
 * request error layout in source and stores them in the fragment, throwing if either view is
 * missing. unbind clears both fields and may run only once.
 */
package com.zennetro.kay.youchat.ui.settings.view;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.zennetro.kay.youchat.R;

// Generated code from Butter Knife. Do not modify!
public class BlackListFragment_Unbinder<T extends BlackListFragment> implements Unbinder {
  protected T target;

  public BlackListFragment_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.xListView = finder.findRequiredViewAsType(source, R.id.xlistview_concern, "field 'xListView'", SwipeMenuListView.class);
    target.rl_request_error_status = finder.findRequiredViewAsType(source, R.id.rl_request_error_status, "field 'rl_request_error_status'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xListView = null;
    target.rl_request_error_status = null;

    this.target = null;
  }
}

/*
 * Holds the activity's two bound views. The constructor looks up the empty-state layout and the
 * list by id through the Finder. unbind clears both fields and its own target, so a second unbind
 * throws IllegalStateException.
 */
package com.zennetro.kay.youchat.ui.income.exchangehistory.view;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.zennetro.kay.youchat.R;

public class ExchangeHistoryActivity_Unbinder<T extends ExchangeHistoryActivity> implements Unbinder {
  protected T target;

  public ExchangeHistoryActivity_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field name is what the Finder reports if the view is missing or has the wrong
    // type.
    target.rl_empty_view = finder.findRequiredViewAsType(source, R.id.rl_request_error_status, "field 'rl_empty_view'", RelativeLayout.class);
    target.listview = finder.findRequiredViewAsType(source, R.id.xlistview_convert_history, "field 'listview'", SwipeMenuListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_empty_view = null;
    target.listview = null;

    this.target = null;
  }
}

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

    target.rl_empty_view = finder.a(source, R.id.rl_request_error_status, "field 'rl_empty_view'", RelativeLayout.class);
    target.listview = finder.a(source, R.id.xlistview_convert_history, "field 'listview'", SwipeMenuListView.class);
  }
}

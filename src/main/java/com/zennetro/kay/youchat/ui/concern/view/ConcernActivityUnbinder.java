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

    target.xlistview_concern = finder.a(source, R.id.xlistview_concern, "field 'xlistview_concern'", XListView.class);
    target.tv_empty_tip = finder.a(source, R.id.tv_empty_tip, "field 'tv_empty_tip'", TextView.class);
  }

}

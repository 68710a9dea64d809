package com.zennetro.kay.youchat.ui.search.view;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.widget.XListView;

/**
 * Simple unbinder for view injection.
 */
public class SearchActivityUnbinder<T extends SearchActivity> implements Unbinder {
  protected T target;

  private View cancelView;

  /**
   * All five views must exist in the layout that source refers to. The target's fields are set
   * here, so they are ready once this returns.
   */
  public SearchActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.et_search = finder.a(source, R.id.et_search, "field 'et_search'", EditText.class);
    View view;
    // tv_cancel is looked up once. That view backs both the cancel field and the click listener,
    // and is kept in cancelView.
    view = finder.a(source, R.id.tv_cancel, "field 'cancel' and method 'close'");
    target.cancel = finder.a(view, R.id.tv_cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener collapses rapid repeat taps, so close() is not triggered twice in
    // a row.
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.xListView = finder.a(source, R.id.xlistview_concern, "field 'xListView'", XListView.class);
    target.tv_empty_tip = finder.a(source, R.id.tv_empty_tip, "field 'tv_empty_tip'", TextView.class);
    target.fl_anchor_promote = finder.a(source, R.id.fl_anchor_promote, "field 'fl_anchor_promote'", FrameLayout.class);
  }

}

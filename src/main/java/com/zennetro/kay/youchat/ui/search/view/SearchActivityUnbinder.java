/*
 * Binds SearchActivity's views and clears them again. The constructor looks up each required view
 * by id and writes it into the activity's fields, and unbind reverses every assignment. unbind may
 * run only once: the stored target is nulled, so a second call fails.
 */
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

  public SearchActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.et_search = finder.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'cancel' and method 'close'");
    target.cancel = finder.castView(view, R.id.tv_cancel, "field 'cancel'", TextView.class);
    // The cancel view is kept so unbind can remove its click listener after the activity's field
    // is cleared.
    cancelView = view;
    // Tapping cancel calls close(), which finishes the activity; the debouncing listener drops
    // rapid repeat clicks.
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.xListView = finder.findRequiredViewAsType(source, R.id.xlistview_concern, "field 'xListView'", XListView.class);
    target.tv_empty_tip = finder.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tv_empty_tip'", TextView.class);
    target.fl_anchor_promote = finder.findRequiredViewAsType(source, R.id.fl_anchor_promote, "field 'fl_anchor_promote'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_search = null;
    cancelView.setOnClickListener(null);
    target.cancel = null;
    cancelView = null;
    target.xListView = null;
    target.tv_empty_tip = null;
    target.fl_anchor_promote = null;

    this.target = null;
  }
}

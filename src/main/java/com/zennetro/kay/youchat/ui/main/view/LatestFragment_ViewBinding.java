/*
 * Binds LatestFragment's tab layout and view pager from the source view when constructed, and
 * nulls both on unbind. findRequiredViewAsType fails if either id is missing or has the wrong
 * type, and its message names the field.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

public class LatestFragment_ViewBinding<T extends LatestFragment> implements Unbinder {
  protected T target;

  public LatestFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.latestTablayout = finder.findRequiredViewAsType(source, R.id.latest_tablayout, "field 'latestTablayout'", TabLayout.class);
    target.latestViewpager = finder.findRequiredViewAsType(source, R.id.latest_viewpager, "field 'latestViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.latestTablayout = null;
    target.latestViewpager = null;

    this.target = null;
  }
}

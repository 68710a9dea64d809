/*
 * Binds HomeFragment's tab bar, pager and search icon, and sends taps on the icon to the
 * fragment's search method; unbind reverses this. unbind can run only once per binding, since it
 * clears target and a second call throws IllegalStateException.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener after the fragment's iv_search field has been
   * nulled.
   */
  private View viewSearch;

  public HomeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mHomeTablayout = finder.findRequiredViewAsType(source, R.id.home_tablayout, "field 'mHomeTablayout'", TabLayout.class);
    target.mHomeViewPager = finder.findRequiredViewAsType(source, R.id.home_viewpager, "field 'mHomeViewPager'", ViewPager.class);
    View view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'search'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'", ImageView.class);
    viewSearch = view;
    // Debouncing drops repeated taps until the main thread re-enables clicks, so one burst of taps
    // opens search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHomeTablayout = null;
    target.mHomeViewPager = null;
    target.iv_search = null;

    viewSearch.setOnClickListener(null);
    viewSearch = null;

    this.target = null;
  }
}

/*
 * Butter Knife binding for DynamicFragment. It finds the image views, title bar, pager and tab
 * layout by id and wires the photo button's click to openPhoto through a debouncing listener.
 * unbind clears the fields and removes that click listener, and it can run only once.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

public class DynamicFragment_ViewBinding<T extends DynamicFragment> implements Unbinder {
  protected T target;

  private View view2131690551;

  public DynamicFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.moments_iv_back = finder.findRequiredViewAsType(source, R.id.moments_iv_back, "field 'moments_iv_back'", ImageView.class);
    View view;
    view = finder.findRequiredView(source, R.id.moments_get_photo, "field 'moments_get_photo' and method 'openPhoto'");
    target.moments_get_photo = finder.findRequiredViewAsType(view, R.id.moments_get_photo, "field 'moments_get_photo'", ImageView.class);
    // The clicked view is kept so that unbind can detach its listener.
    view2131690551 = view;
    // The debouncing listener ignores rapid repeat clicks, so quick double taps do not call
    // openPhoto twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPhoto();
      }
    });
    target.mFollowTitle = finder.findRequiredViewAsType(source, R.id.include_follow_details, "field 'mFollowTitle'", RelativeLayout.class);
    target.mFollowViewPager = finder.findRequiredViewAsType(source, R.id.follow_viewpager, "field 'mFollowViewPager'", ViewPager.class);
    target.mFollowTablayout = finder.findRequiredViewAsType(source, R.id.follow_tablayout, "field 'mFollowTablayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.moments_iv_back = null;
    target.moments_get_photo = null;
    target.mFollowTitle = null;
    target.mFollowViewPager = null;
    target.mFollowTablayout = null;

    // Removing the listener drops the view's reference to the target, which the anonymous listener
    // holds.
    view2131690551.setOnClickListener(null);
    view2131690551 = null;

    this.target = null;
  }
}

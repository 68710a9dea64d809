/*
 * Binds the activity's tab strip and pager views by id when constructed and clears them in unbind.
 * The unbinder holds the activity until unbind, so a second unbind call throws
 * IllegalStateException because target is already null.
 */
package com.zennetro.kay.youchat.ui.horse.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

public class MyHorseActivityUnbinder<T extends MyHorseActivity> implements Unbinder {
  protected T target;

  public MyHorseActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails if its id is missing from source or holds a view of another type.
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.myhorse_tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.myhorse_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}

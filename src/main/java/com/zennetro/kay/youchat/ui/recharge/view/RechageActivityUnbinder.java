/*
 * Holds the view lookups for RechageActivity's two bound fields: construction fills them from
 * source through the finder, and unbind clears them once.
 */
package com.zennetro.kay.youchat.ui.recharge.view;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.widget.NoScrollListview;

public class RechageActivityUnbinder<T extends RechageActivity> implements Unbinder {
  protected T target;

  public RechageActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_rechage_diamond_number = finder.findRequiredViewAsType(source, R.id.tv_rechage_diamond_number, "field 'tv_rechage_diamond_number'", TextView.class);
    target.lv_recharge = finder.findRequiredViewAsType(source, R.id.noScrollviewList_recharge, "field 'lv_recharge'", NoScrollListview.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_rechage_diamond_number = null;
    target.lv_recharge = null;

    this.target = null;
  }
}

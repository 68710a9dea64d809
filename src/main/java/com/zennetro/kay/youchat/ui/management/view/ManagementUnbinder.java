/*
 * Holds the ButterKnife bindings for a Management activity. The constructor looks up each required
 * view by ID, stores it in the activity's fields, and wires the back button to managementCancle
 * through a DebouncingOnClickListener. unbind clears those fields and the listener so the views
 * can be released, and it can succeed only once.
 */
package com.zennetro.kay.youchat.ui.management.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

public class ManagementUnbinder<T extends Management> implements Unbinder {
  protected T target;

  private View backView;

  public ManagementUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the view is missing or of
    // another type.
    target.tv_manager_num = finder.findRequiredViewAsType(source, R.id.tv_management_current, "field 'tv_manager_num'", TextView.class);
    target.tv_manager_max_num = finder.findRequiredViewAsType(source, R.id.tv_management_max, "field 'tv_manager_max_num'", TextView.class);
    target.rl_manegement = finder.findRequiredViewAsType(source, R.id.rl_manegement, "field 'rl_manegement'", RecyclerView.class);
    target.emptyBg = finder.findRequiredViewAsType(source, R.id.emptyBg, "field 'emptyBg'", RelativeLayout.class);
    target.tv_tips_error = finder.findRequiredViewAsType(source, R.id.tv_tips_error, "field 'tv_tips_error'", TextView.class);
    view = finder.findRequiredView(source, R.id.management_back, "method 'managementCancle'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.managementCancle();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_manager_num = null;
    target.tv_manager_max_num = null;
    target.rl_manegement = null;
    target.emptyBg = null;
    target.tv_tips_error = null;

    // The back view is kept in its own field because no target field holds it.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}

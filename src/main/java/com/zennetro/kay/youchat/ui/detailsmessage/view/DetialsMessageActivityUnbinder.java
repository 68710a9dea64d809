/*
 * Binds the activity's details_message RecyclerView by id and clears it again on unbind; a second
 * unbind throws because target is already null.
 */
package com.zennetro.kay.youchat.ui.detailsmessage.view;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

public class DetialsMessageActivityUnbinder<T extends DetialsMessageActivity>
    implements Unbinder {
  protected T target;
  
  public DetialsMessageActivityUnbinder(T activity, Finder finder, Object source)
  {
    target = activity;
    activity.details_message = finder.findRequiredViewAsType(source, R.id.details_message, "field 'details_message'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.details_message = null;

    // Clearing target is what makes a repeated unbind fail fast.
    this.target = null;
  }
}

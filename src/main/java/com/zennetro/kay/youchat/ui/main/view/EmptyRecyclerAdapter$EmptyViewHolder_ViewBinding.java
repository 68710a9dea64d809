/*
 * Fills the empty view holder's rl_empty field from its source view when constructed, and clears
 * it again on unbind.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

public class EmptyRecyclerAdapter$EmptyViewHolder_ViewBinding<T extends EmptyRecyclerAdapter.EmptyViewHolder> implements Unbinder {
  protected T target;

  public EmptyRecyclerAdapter$EmptyViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup fails when the layout has no rl_empty view, so the layout and this field
    // must stay in step.
    target.rl_empty = finder.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_empty = null;

    // Dropping target makes a second unbind call throw instead of passing silently.
    this.target = null;
  }
}

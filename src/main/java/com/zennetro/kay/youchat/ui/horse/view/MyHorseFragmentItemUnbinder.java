/*
 * Binds the fragment's single list view by id on construction and clears it in unbind; unbind also
 * drops the fragment reference, so a second call throws IllegalStateException.
 */
package com.zennetro.kay.youchat.ui.horse.view;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

public class MyHorseFragmentItemUnbinder<T extends MyHorseFragmentItem> implements Unbinder {
  protected T target;

  public MyHorseFragmentItemUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if the layout lacks this id or the view there is not a RecyclerView.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.myhorse_recycleview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}

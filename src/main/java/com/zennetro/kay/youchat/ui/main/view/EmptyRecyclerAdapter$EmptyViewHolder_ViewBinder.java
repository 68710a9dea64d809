/*
 * Gives ButterKnife a binder for the empty view holder; bind only builds a ViewBinding that looks
 * up the holder's field in the source view.
 */
package com.zennetro.kay.youchat.ui.main.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EmptyRecyclerAdapter$EmptyViewHolder_ViewBinder implements ViewBinder<EmptyRecyclerAdapter.EmptyViewHolder> {
  @Override
  public Unbinder bind(Finder finder, EmptyRecyclerAdapter.EmptyViewHolder target, Object source) {
    return new EmptyRecyclerAdapter$EmptyViewHolder_ViewBinding<>(target, finder, source);
  }
}

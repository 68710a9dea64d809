package com.zennetro.kay.youchat.ui.watch;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * The binder Butter Knife finds for a DialogRtc queue row. The view lookups are done by
 * RtcItemViewBinder.
 */
public final class DialogRtc$RtcRecyclerViewAdapter$ViewHolder_ViewBinder
    implements ViewBinder<DialogRtc.RtcRecyclerViewAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, DialogRtc.RtcRecyclerViewAdapter.ViewHolder target, Object source) {
    return new RtcItemViewBinder<>(target, finder, source);
  }
}

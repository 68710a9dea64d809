package com.zennetro.kay.youchat.ui.watch;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * The binder Butter Knife finds for DialogRtc. The view lookups are done by DialogRtcBinder.
 */
public final class DialogRtc_ViewBinder implements ViewBinder<DialogRtc> {
  @Override
  public Unbinder bind(Finder finder, DialogRtc target, Object source) {
    return new DialogRtcBinder<>(target, finder, source);
  }
}

package com.zennetro.kay.youchat.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife binder for OpenRedPacketView; it hands the target, finder and source to an
 * OpenRedPacketBinder and returns that as the Unbinder.
 */
public final class OpenRedPacketView_ViewBinder implements ViewBinder<OpenRedPacketView> {
  @Override
  public Unbinder bind(Finder finder, OpenRedPacketView target, Object source) {
    return new OpenRedPacketBinder<>(target, finder, source);
  }
}

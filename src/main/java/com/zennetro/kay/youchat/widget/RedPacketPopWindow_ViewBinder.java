/*
 * bind passes the target, the finder and the source to a new RedPacketPopWindowBinding and returns
 * that object as the Unbinder.
 */
package com.zennetro.kay.youchat.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds RedPacketPopWindow by handing the target to RedPacketPopWindowBinding.
 */
public final class RedPacketPopWindow_ViewBinder implements ViewBinder<RedPacketPopWindow> {
  @Override
  public Unbinder bind(Finder finder, RedPacketPopWindow target, Object source) {
    return new RedPacketPopWindowBinding<>(target, finder, source);
  }
}

/*
 * ButterKnife's entry point for binding a WatchLiveActivity. bind forwards to bindActivity, which
 * builds a WatchLiveActivityBinding for the target, finder and source. That binding is returned as
 * the Unbinder the caller later calls unbind on.
 */
package com.zennetro.kay.youchat.ui.watch.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WatchLiveActivity_ViewBinder implements ViewBinder<WatchLiveActivity> {
  @Override
  public Unbinder bind(Finder finder, WatchLiveActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder,final WatchLiveActivity target, Object source) {
    return new WatchLiveActivityBinding<WatchLiveActivity>(target, finder, source);
  }
}

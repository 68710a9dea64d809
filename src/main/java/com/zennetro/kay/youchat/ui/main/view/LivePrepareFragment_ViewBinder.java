/*
 * Lets ButterKnife bind LivePrepareFragment by creating its view binding for the given finder and
 * source view. The returned Unbinder clears those bindings later.
 */
package com.zennetro.kay.youchat.ui.main.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LivePrepareFragment_ViewBinder implements ViewBinder<LivePrepareFragment> {
  @Override
  public Unbinder bind(Finder finder, LivePrepareFragment target, Object source) {
    return new LivePrepareFragment_ViewBinding<>(target, finder, source);
  }
}

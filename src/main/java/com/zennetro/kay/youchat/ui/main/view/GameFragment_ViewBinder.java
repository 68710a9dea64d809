/*
 * Lets ButterKnife bind a GameFragment by creating a GameFragment_ViewBinding for the target from
 * the finder and source.
 */
package com.zennetro.kay.youchat.ui.main.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GameFragment_ViewBinder implements ViewBinder<GameFragment> {
  @Override
  public Unbinder bind(Finder finder, GameFragment target, Object source) {
    return new GameFragment_ViewBinding<>(target, finder, source);
  }
}

/*
 * Joins HotMusicFragment to the ViewBinder interface: bind hands the finder, the target fragment
 * and the source to bindFragment, which returns a new HotMusicFragmentUnbinder built from them.
 */
package com.zennetro.kay.youchat.ui.music;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HotMusicFragment_ViewBinder implements ViewBinder<HotMusicFragment> {
  @Override
  public Unbinder bind(Finder finder, HotMusicFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, HotMusicFragment target, Object source) {
    return new HotMusicFragmentUnbinder<>(target, finder, source);
  }
}

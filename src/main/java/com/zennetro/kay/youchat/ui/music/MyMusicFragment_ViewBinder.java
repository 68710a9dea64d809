/*
 * Joins MyMusicFragment to the ViewBinder interface: bind hands the finder, the target fragment
 * and the source to bindFragment, which returns a new MyMusicFragmentUnbinder built from them.
 */
package com.zennetro.kay.youchat.ui.music;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyMusicFragment_ViewBinder implements ViewBinder<MyMusicFragment> {
  @Override
  public Unbinder bind(Finder finder, MyMusicFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, MyMusicFragment target, Object source) {
    return new MyMusicFragmentUnbinder<>(target, finder, source);
  }
}

/*
 * Binds a SearchMusicActivity target by casting it and returning a SearchMusicActivityUnbinder
 * built from the target, finder and source; a target of any other type throws ClassCastException.
 */
package com.zennetro.kay.youchat.ui.music;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchMusicActivity_ViewBinder implements ViewBinder {
  @Override 
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (SearchMusicActivity) target, source);
  }

  public Unbinder bindActivity(Finder finder, SearchMusicActivity target,
      Object source) {
    return new SearchMusicActivityUnbinder<>(target, finder, source);
  }
}

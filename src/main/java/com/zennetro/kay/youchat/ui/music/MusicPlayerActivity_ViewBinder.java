package com.zennetro.kay.youchat.ui.music;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MusicPlayerActivity_ViewBinder implements ViewBinder<MusicPlayerActivity> {
  @Override
  public Unbinder bind(Finder finder, MusicPlayerActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, MusicPlayerActivity target, Object source) {
    return new MusicPlayerActivityUnbinder<>(target, finder, source);
  }
}

package com.zennetro.kay.youchat.ui.main.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HideFragment_ViewBinder implements ViewBinder<HideFragment> {
  @Override
  public Unbinder bind(Finder finder, HideFragment target, Object source) {
    return new HideFragment_ViewBinding<>(target, finder, source);
  }
}

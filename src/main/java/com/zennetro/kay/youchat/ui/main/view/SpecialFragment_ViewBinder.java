package com.zennetro.kay.youchat.ui.main.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SpecialFragment_ViewBinder implements ViewBinder<SpecialFragment> {
  @Override
  public Unbinder bind(Finder finder, SpecialFragment target, Object source) {
    return new SpecialFragment_ViewBinding<>(target, finder, source);
  }
}

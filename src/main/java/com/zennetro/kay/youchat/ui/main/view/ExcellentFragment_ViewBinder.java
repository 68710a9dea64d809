/*
 * Gives ButterKnife a binder for ExcellentFragment; bind only builds an
 * ExcellentFragment_ViewBinding for the target and its source view.
 */
package com.zennetro.kay.youchat.ui.main.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExcellentFragment_ViewBinder implements ViewBinder<ExcellentFragment> {
  @Override
  public Unbinder bind(Finder finder, ExcellentFragment target, Object source) {
    return new ExcellentFragment_ViewBinding<>(target, finder, source);
  }
}

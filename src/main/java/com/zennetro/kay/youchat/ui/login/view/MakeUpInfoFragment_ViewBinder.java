/*
 * Binds MakeUpInfoFragment for ButterKnife by returning an unbinder built from the target, finder
 * and source.
 */
package com.zennetro.kay.youchat.ui.login.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MakeUpInfoFragment_ViewBinder implements ViewBinder<MakeUpInfoFragment> {
  @Override public Unbinder bind(Finder finder, MakeUpInfoFragment target, Object source) {
    return new MakeUpInfoFragmentUnbinder<>(target, finder, source);
  }
}

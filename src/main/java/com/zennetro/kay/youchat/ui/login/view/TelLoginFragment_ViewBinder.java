/*
 * Binds a TelLoginFragment's views at once by building a TelLoginFragmentUnbinder; the returned
 * Unbinder undoes that binding.
 */
package com.zennetro.kay.youchat.ui.login.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TelLoginFragment_ViewBinder implements ViewBinder<TelLoginFragment> {
  @Override public Unbinder bind(Finder finder, TelLoginFragment target, Object source) {
    return new TelLoginFragmentUnbinder<>(target, finder, source);
  }
}

/*
 * Binds the activity's annotated views by creating a MyHorseActivityUnbinder for the target,
 * finder and source; the returned Unbinder releases those bindings later.
 */
package com.zennetro.kay.youchat.ui.horse.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyHorseActivity_ViewBinder
    implements ViewBinder<MyHorseActivity> {
  @Override
  public Unbinder bind(Finder finder, MyHorseActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, MyHorseActivity target, Object source) {
    return new MyHorseActivityUnbinder<>(target, finder, source);
  }
}

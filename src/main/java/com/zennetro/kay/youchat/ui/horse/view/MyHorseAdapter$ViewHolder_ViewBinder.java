/*
 * Binds a MyHorseAdapter ViewHolder's annotated views by handing the holder, finder and source to
 * a new MyHorseAdapterViewHolderUnbinder, which is returned so the bindings can be released.
 */
package com.zennetro.kay.youchat.ui.horse.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyHorseAdapter$ViewHolder_ViewBinder
    implements ViewBinder<MyHorseAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MyHorseAdapter.ViewHolder target,
      Object source) {
    return bindHolder(finder, target, source);
  }

  public Unbinder bindHolder(Finder finder,
      MyHorseAdapter.ViewHolder target, Object source) {
    return new MyHorseAdapterViewHolderUnbinder<>(target, finder, source);
  }
}

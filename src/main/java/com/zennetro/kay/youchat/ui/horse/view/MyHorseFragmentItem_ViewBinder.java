/*
 * bind creates the unbinder, whose constructor performs the view lookup, and returns it so the
 * caller can release the binding later.
 */
package com.zennetro.kay.youchat.ui.horse.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyHorseFragmentItem_ViewBinder implements ViewBinder<MyHorseFragmentItem> {
  @Override public Unbinder bind(Finder finder, MyHorseFragmentItem target, Object source) {
    return new MyHorseFragmentItemUnbinder<>(target, finder, source);
  }
}

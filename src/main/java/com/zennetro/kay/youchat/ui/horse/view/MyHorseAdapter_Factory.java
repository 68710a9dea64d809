/*
 * Builds MyHorseAdapter instances: get delegates to newAdapter, which constructs an adapter and
 * runs the members injector on it before returning, so every call yields a new, already-injected
 * adapter.
 */
package com.zennetro.kay.youchat.ui.horse.view;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MyHorseAdapter_Factory implements Factory<MyHorseAdapter> {
  private final MembersInjector<MyHorseAdapter> membersInjector;

  public MyHorseAdapter_Factory(MembersInjector<MyHorseAdapter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public MyHorseAdapter get() {
    return newAdapter();
  }

  public MyHorseAdapter newAdapter() {
    MyHorseAdapter adapter = new MyHorseAdapter();
    // Injection runs after construction, so the adapter constructor cannot rely on injected
    // fields.
    membersInjector.injectMembers(adapter);
    return adapter;
  }

  public static Factory<MyHorseAdapter> create(MembersInjector<MyHorseAdapter> membersInjector) {
    return new MyHorseAdapter_Factory(membersInjector);
  }
}

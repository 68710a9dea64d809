/*
 * Supplies MusicAdapter instances. Each get() builds a new adapter with the no-argument
 * constructor and runs the members injector on it, so its Realm manager and history presenter are
 * set before it is returned.
 */
package com.zennetro.kay.youchat.ui.music;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MusicAdapter_Factory implements Factory<MusicAdapter> {
  private final MembersInjector<MusicAdapter>
      membersInjector;

  public MusicAdapter_Factory(
      MembersInjector<MusicAdapter>
          membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public MusicAdapter get() {
    return createInstance();
  }

  public MusicAdapter createInstance() {
    MusicAdapter instance = new MusicAdapter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MusicAdapter> create(
      MembersInjector<MusicAdapter>
          membersInjector) {
    return new MusicAdapter_Factory(membersInjector);
  }
}

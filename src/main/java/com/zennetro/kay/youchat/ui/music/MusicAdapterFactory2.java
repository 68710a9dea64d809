/*
 * Builds MusicAdapter3 instances for injection: each get() makes a new adapter and passes it
 * through the members injector, so its injected fields are set before it is returned.
 */
package com.zennetro.kay.youchat.ui.music;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MusicAdapterFactory2 implements Factory<MusicAdapter3> {
  private final MembersInjector<MusicAdapter3> musicAdapterMembersInjector;

  public MusicAdapterFactory2(MembersInjector<MusicAdapter3> musicAdapterMembersInjector) {
    // This null check only runs when Java assertions are enabled.
    assert musicAdapterMembersInjector != null;
    this.musicAdapterMembersInjector = musicAdapterMembersInjector;
  }

  @Override
  public MusicAdapter3 get() {
    MusicAdapter3 instance = new MusicAdapter3();
    musicAdapterMembersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MusicAdapter3> create(MembersInjector<MusicAdapter3> musicAdapterMembersInjector) {
    return new MusicAdapterFactory2(musicAdapterMembersInjector);
  }
}

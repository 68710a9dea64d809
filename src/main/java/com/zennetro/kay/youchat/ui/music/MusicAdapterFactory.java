/*
 * Builds MusicAdapter2 instances. get creates a new adapter with its no-argument constructor and
 * then runs the member injector on it, so every call returns a separate, fully injected adapter.
 */
package com.zennetro.kay.youchat.ui.music;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MusicAdapterFactory implements Factory<MusicAdapter2> {
  private final MembersInjector<MusicAdapter2> adapterInjector;

  public MusicAdapterFactory(MembersInjector<MusicAdapter2> adapterInjector) {
    assert adapterInjector != null;
    this.adapterInjector = adapterInjector;
  }

  @Override
  public MusicAdapter2 get() {
    return createAdapter();
  }

  public MusicAdapter2 createAdapter() {
    MusicAdapter2 adapter = new MusicAdapter2();
    adapterInjector.injectMembers(adapter);
    return adapter;
  }

  public static Factory<MusicAdapter2> create(MembersInjector<MusicAdapter2> adapterInjector) {
    return new MusicAdapterFactory(adapterInjector);
  }
  
}

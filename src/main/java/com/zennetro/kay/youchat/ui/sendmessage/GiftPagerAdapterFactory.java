/*
 * Dagger factory that builds a GiftPagerAdapter with its no-argument constructor and then fills
 * its injected fields, so each get returns a new, injected instance.
 */
package com.zennetro.kay.youchat.ui.sendmessage;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class GiftPagerAdapterFactory implements Factory<GiftPagerAdapter> {
  private final MembersInjector<GiftPagerAdapter> membersInjector;

  public GiftPagerAdapterFactory(MembersInjector<GiftPagerAdapter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public GiftPagerAdapter get() {
    return createInstance();
  }

  public GiftPagerAdapter createInstance() {
    final GiftPagerAdapter instance = new GiftPagerAdapter();
    // Injection runs before the instance is returned, so dataRepository is already set when
    // callers receive the adapter.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<GiftPagerAdapter> create(MembersInjector<GiftPagerAdapter> membersInjector) {
    return new GiftPagerAdapterFactory(membersInjector);
  }
}

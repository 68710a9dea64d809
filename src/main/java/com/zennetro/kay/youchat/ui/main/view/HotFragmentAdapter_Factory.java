/*
 * Builds HotFragmentAdapter instances for injection: get calls the empty constructor, then passes
 * the new adapter to the members injector, which sets its @Inject fields such as the Realm manager
 * before it is returned.
 */
package com.zennetro.kay.youchat.ui.main.view;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class HotFragmentAdapter_Factory implements Factory<HotFragmentAdapter> {
  private final MembersInjector<HotFragmentAdapter> membersInjector;

  public HotFragmentAdapter_Factory(MembersInjector<HotFragmentAdapter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public HotFragmentAdapter get() {
    HotFragmentAdapter instance = new HotFragmentAdapter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<HotFragmentAdapter> create(MembersInjector<HotFragmentAdapter> membersInjector) {
    return new HotFragmentAdapter_Factory(membersInjector);
  }
}

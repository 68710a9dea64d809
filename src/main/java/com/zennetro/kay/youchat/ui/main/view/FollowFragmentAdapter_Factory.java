/*
 * Builds FollowFragmentAdapter instances for injection. Each get call creates a new adapter and
 * runs the member injector on it, so callers never share an instance, and create is the static way
 * to wrap an injector.
 */
package com.zennetro.kay.youchat.ui.main.view;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class FollowFragmentAdapter_Factory implements Factory<FollowFragmentAdapter> {
  private final MembersInjector<FollowFragmentAdapter> membersInjector;

  public FollowFragmentAdapter_Factory(MembersInjector<FollowFragmentAdapter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public FollowFragmentAdapter get() {
    FollowFragmentAdapter adapter = new FollowFragmentAdapter();
    membersInjector.injectMembers(adapter);
    return adapter;
  }

  public static Factory<FollowFragmentAdapter> create(MembersInjector<FollowFragmentAdapter> membersInjector) {
    return new FollowFragmentAdapter_Factory(membersInjector);
  }
}

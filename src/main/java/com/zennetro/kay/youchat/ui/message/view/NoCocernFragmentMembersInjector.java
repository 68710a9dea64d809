/*
 * Injects a NoCocernFragment by first running the TFragment injector for inherited members, then
 * setting presenter to a FollowPresenter from the provider. A null fragment is refused with
 * NullPointerException. An object of another type passed to injectMembers fails the cast.
 */
package com.zennetro.kay.youchat.ui.message.view;

import com.jalnolia.uikit.common.fragment.TFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoCocernFragmentMembersInjector implements MembersInjector {
  private final MembersInjector<TFragment> baseInjector;
  private final Provider<FollowPresenter> presenterProvider;

  @Override
  public void injectMembers(Object instance) {
    injectFragment((NoCocernFragment) instance);
  }

  public NoCocernFragmentMembersInjector(
          MembersInjector<TFragment> baseInjector,
          Provider<FollowPresenter> presenterProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public void injectFragment(NoCocernFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      baseInjector.injectMembers(instance);
      // Each injection asks the provider again, so two fragments get the same presenter only if
      // the provider returns the same one.
      instance.presenter = presenterProvider.get();
    }
  }

  public static MembersInjector<NoCocernFragment> create(
          MembersInjector<TFragment> baseInjector,
          Provider<FollowPresenter> presenterProvider) {
    return new NoCocernFragmentMembersInjector(baseInjector, presenterProvider);
  }
}

/*
 * Fills a FollowFragment's injected fields. injectMembers rejects a null fragment with
 * NullPointerException before touching anything. It then runs the BaseFragment injector and sets
 * mainPresenter and followFragmentAdapter from their providers, in that order, calling each
 * provider on every injection. The constructor's asserts act only when assertions are enabled.
 */
package com.zennetro.kay.youchat.ui.main.view;

import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.ui.main.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowFragment_MembersInjector implements MembersInjector<FollowFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<MainPresenter> mainPresenterProvider;
  private final Provider<FollowFragmentAdapter> followFragmentAdapterProvider;

  public FollowFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<MainPresenter> mainPresenterProvider,
      Provider<FollowFragmentAdapter> followFragmentAdapterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mainPresenterProvider != null;
    this.mainPresenterProvider = mainPresenterProvider;
    assert followFragmentAdapterProvider != null;
    this.followFragmentAdapterProvider = followFragmentAdapterProvider;
  }

  @Override
  public void injectMembers(FollowFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base fields go first, so everything BaseFragment injects is in place before this
    // fragment's own fields are set.
    supertypeInjector.injectMembers(instance);
    instance.mainPresenter = mainPresenterProvider.get();
    instance.followFragmentAdapter = followFragmentAdapterProvider.get();
  }

  public static MembersInjector<FollowFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<MainPresenter> mainPresenterProvider,
      Provider<FollowFragmentAdapter> followFragmentAdapterProvider) {
    return new FollowFragment_MembersInjector(
        supertypeInjector, mainPresenterProvider, followFragmentAdapterProvider);
  }
}

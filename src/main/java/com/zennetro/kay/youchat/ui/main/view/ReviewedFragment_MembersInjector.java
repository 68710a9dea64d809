/*
 * Injects a ReviewedFragment in two steps. First the supertype injector fills what BaseFragment
 * declares; then mainPresenter is filled from its provider. A fresh get() happens on each call, so
 * sharing depends only on the provider's scope.
 */
package com.zennetro.kay.youchat.ui.main.view;

import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.ui.main.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReviewedFragment_MembersInjector implements MembersInjector<ReviewedFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<MainPresenter> mainPresenterProvider;

  public ReviewedFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<MainPresenter> mainPresenterProvider) {
    // These checks act only with assertions enabled; without them, a null provider fails as a
    // NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mainPresenterProvider != null;
    this.mainPresenterProvider = mainPresenterProvider;
  }

  @Override
  public void injectMembers(ReviewedFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class fields are filled first, so they are already in place when the subclass field is
    // assigned.
    supertypeInjector.injectMembers(instance);
    instance.mainPresenter = mainPresenterProvider.get();
  }

  /**
   * Static entry point equivalent to the constructor, used when the component wires its injectors.
   */
  public static MembersInjector<ReviewedFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<MainPresenter> mainPresenterProvider) {
    return new ReviewedFragment_MembersInjector(supertypeInjector, mainPresenterProvider);
  }
}

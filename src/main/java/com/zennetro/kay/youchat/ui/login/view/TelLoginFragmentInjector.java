/*
 * Fills the injectable members of a TelLoginFragment for Dagger. It first runs the injector for
 * BaseFragment's members, then sets the presenter field to a LoginPresenter taken from the
 * provider; create builds the same object as the constructor.
 */
package com.zennetro.kay.youchat.ui.login.view;

import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.ui.login.presenter.LoginPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TelLoginFragmentInjector implements MembersInjector<TelLoginFragment> {
  private final MembersInjector<BaseFragment> baseInjector;

  private final Provider<LoginPresenter> presenterProvider;

  public TelLoginFragmentInjector(
      MembersInjector<BaseFragment> baseInjector,
      Provider<LoginPresenter> presenterProvider) {
    // These checks run only when Java assertions are enabled, so a null argument may otherwise be
    // stored here unchecked.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * @see {@link MembersInjector#injectMembers(Object)}
   */
  @Override
  public void injectMembers(TelLoginFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every injection, so whether fragments share one presenter
    // depends on how the provider is scoped.
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<TelLoginFragment> create(
      MembersInjector<BaseFragment> baseInjector,
      Provider<LoginPresenter> presenterProvider) {
    return new TelLoginFragmentInjector(baseInjector, presenterProvider);
  }
}

/*
 * Fills the injectable members of a LoginFragment for Dagger. It first runs the injector for
 * BaseFragment's members, then sets the loginModel field to a LoginPresenter taken from the
 * provider; create builds the same object as the constructor.
 */
package com.zennetro.kay.youchat.ui.login.view;

import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.ui.login.presenter.LoginPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LoginFragmentInjector implements MembersInjector<LoginFragment> {
  private final MembersInjector<BaseFragment> baseInjector;

  private final Provider<LoginPresenter> loginModelProvider;

  public LoginFragmentInjector(
      MembersInjector<BaseFragment> baseInjector, Provider<LoginPresenter> loginModelProvider) {
    // These checks run only when Java assertions are enabled, so a null argument may otherwise be
    // stored here unchecked.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert loginModelProvider != null;
    this.loginModelProvider = loginModelProvider;
  }

  /**
   * @see {@link MembersInjector#injectMembers(Object)}
   */
  @Override
  public void injectMembers(LoginFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every injection, so whether fragments share one presenter
    // depends on how the provider is scoped.
    baseInjector.injectMembers(instance);
    instance.loginModel = loginModelProvider.get();
  }

  public static MembersInjector<LoginFragment> create(
      MembersInjector<BaseFragment> baseInjector, Provider<LoginPresenter> loginModelProvider) {
    return new LoginFragmentInjector(baseInjector, loginModelProvider);
  }
}

/*
 * Fills the injectable members of a LoginActivity for Dagger. It first runs the injector for the
 * members declared on BaseActivity, then sets the loginModel field to a LoginPresenter taken from
 * the provider; create builds the same object as the constructor.
 */
package com.zennetro.kay.youchat.ui.login.view;

import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.login.presenter.LoginPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LoginActivityInjector implements MembersInjector<LoginActivity> {
  private final MembersInjector<BaseActivity> baseInjector;

  private final Provider<LoginPresenter> loginModelProvider;

  public LoginActivityInjector(
      MembersInjector<BaseActivity> baseInjector, Provider<LoginPresenter> loginModelProvider) {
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
  public void injectMembers(LoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every injection, so whether two activities share one
    // presenter depends on how the provider is scoped.
    baseInjector.injectMembers(instance);
    instance.loginModel = loginModelProvider.get();
  }

  public static MembersInjector<LoginActivity> create(
      MembersInjector<BaseActivity> baseInjector, Provider<LoginPresenter> loginModelProvider) {
    return new LoginActivityInjector(baseInjector, loginModelProvider);
  }
}

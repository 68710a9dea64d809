/*
 * Fills a SplashActivity's injected members: the injector for BaseActivity runs first, then
 * loginModel is taken from its provider, so the base-class fields are already set when the
 * presenter field is assigned.
 */
package com.zennetro.kay.youchat.ui.splash.view;

import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.login.presenter.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger injector for SplashActivity: the BaseActivity injection first, then loginModel.
 */
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final MembersInjector<BaseActivity> baseInjector;

  private final Provider<LoginPresenter> loginModelProvider;

  public SplashActivity_MembersInjector(
      MembersInjector<BaseActivity> baseInjector, Provider<LoginPresenter> loginModelProvider) {
    // These assert lines only run when assertions are enabled for the process; otherwise a null
    // argument is stored as is and fails later, at the first injectMembers call.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert loginModelProvider != null;
    this.loginModelProvider = loginModelProvider;
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // A null target is rejected before any injection runs, so nothing is half-injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    // The provider is asked on each injectMembers call; whether that gives a shared or a new
    // presenter is decided by the provider's scope.
    instance.loginModel = loginModelProvider.get();
  }

  public static MembersInjector<SplashActivity> create(
      MembersInjector<BaseActivity> baseInjector, Provider<LoginPresenter> loginModelProvider) {
    return new SplashActivity_MembersInjector(baseInjector, loginModelProvider);
  }
}

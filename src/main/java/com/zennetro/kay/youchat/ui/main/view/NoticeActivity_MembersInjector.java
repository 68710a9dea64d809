/*
 * Injects NoticeActivity's dependencies: create builds an injector from the BaseActivity injector
 * and a MainPresenter provider, and injectMembers fills the BaseActivity members first and then
 * sets mMainPresenter from the provider.
 */
package com.zennetro.kay.youchat.ui.main.view;

import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.main.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoticeActivity_MembersInjector implements MembersInjector<NoticeActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<MainPresenter> mMainPresenterProvider;

  public NoticeActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<MainPresenter> mMainPresenterProvider) {
    // These are Java asserts, so they only fire with assertions enabled; otherwise a null argument
    // surfaces later, during injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mMainPresenterProvider != null;
    this.mMainPresenterProvider = mMainPresenterProvider;
  }

  @Override
  public void injectMembers(NoticeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected first so BaseActivity's fields are set before the subclass
    // field; whether get returns a new or a shared presenter depends on the provider's scope.
    supertypeInjector.injectMembers(instance);
    instance.mMainPresenter = mMainPresenterProvider.get();
  }

  public static MembersInjector<NoticeActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<MainPresenter> mMainPresenterProvider) {
    return new NoticeActivity_MembersInjector(supertypeInjector, mMainPresenterProvider);
  }
}

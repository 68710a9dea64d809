/*
 * Fills RechageActivity's injected fields: the BaseActivity injector handles inherited members
 * first, then the presenter field takes the value returned by its provider.
 */
package com.zennetro.kay.youchat.ui.recharge.view;

import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.recharge.presenter.RechargePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RechageActivity_MembersInjector implements MembersInjector<RechageActivity> {
  private final MembersInjector<BaseActivity> membersInjector;

  private final Provider<RechargePresenter> presenterProvider;

  public RechageActivity_MembersInjector(
      MembersInjector<BaseActivity> membersInjector,
      Provider<RechargePresenter> presenterProvider) {
    // These asserts check for null only when assertions are enabled at run time.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(RechageActivity instance) {
    // A null activity fails at once with a NullPointerException, before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static factory that passes both dependencies straight to the constructor.
   */
  public static MembersInjector<RechageActivity> create(
      MembersInjector<BaseActivity> membersInjector,
      Provider<RechargePresenter> presenterProvider) {
    return new RechageActivity_MembersInjector(membersInjector, presenterProvider);
  }
}

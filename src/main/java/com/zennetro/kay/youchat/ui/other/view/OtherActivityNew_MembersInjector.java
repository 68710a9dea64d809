/*
 * Fills the injected fields of an OtherActivityNew. The base injector first fills everything
 * BaseActivity declares, then the presenter field is assigned from its provider.
 */
package com.zennetro.kay.youchat.ui.other.view;

import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.other.presenter.OtherPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OtherActivityNew_MembersInjector implements MembersInjector<OtherActivityNew> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<OtherPresenter> presenterProvider;

  public OtherActivityNew_MembersInjector(
      MembersInjector<BaseActivity> baseInjector, Provider<OtherPresenter> presenterProvider) {
    // These checks apply only with JVM assertions on; without them a null argument surfaces at
    // injectMembers.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(OtherActivityNew instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected before the subclass field, so presenter is the last value
    // set.
    baseInjector.injectMembers(instance);
    // Assigned directly, so presenter must be a non-private field that this package can write. A
    // new provider value is fetched on every injection.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<OtherActivityNew> create(
      MembersInjector<BaseActivity> baseInjector, Provider<OtherPresenter> presenterProvider) {
    return new OtherActivityNew_MembersInjector(baseInjector, presenterProvider);
  }
}

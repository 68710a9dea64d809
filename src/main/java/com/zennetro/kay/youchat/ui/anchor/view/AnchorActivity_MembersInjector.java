package com.zennetro.kay.youchat.ui.anchor.view;

import com.zennetro.kay.youchat.ui.anchor.presenter.AnchorPresenter;
import com.zennetro.kay.youchat.ui.watch.view.LiveBaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills AnchorActivity fields in two stages: the LiveBaseActivity part through the super injector,
 * then presenter.
 */
public final class AnchorActivity_MembersInjector implements MembersInjector<AnchorActivity> {
  private final MembersInjector<LiveBaseActivity> superMembersInjector;

  private final Provider<AnchorPresenter> presenterProvider;

  public AnchorActivity_MembersInjector(
      MembersInjector<LiveBaseActivity> superMembersInjector,
      Provider<AnchorPresenter> presenterProvider) {
    assert superMembersInjector != null;
    this.superMembersInjector = superMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AnchorActivity instance) {
    // A null activity fails before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass goes first, so presenter is assigned after LiveBaseActivity's injected state
    // is in place.
    superMembersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<AnchorActivity> create(
      MembersInjector<LiveBaseActivity> superMembersInjector,
      Provider<AnchorPresenter> presenterProvider) {
    return new AnchorActivity_MembersInjector(superMembersInjector, presenterProvider);
  }
}

/*
 * Sets the injected fields of a MusicPlayerActivity. The BaseActivity injector runs first, then
 * presenter, adapter and dataManager are filled from their providers in that order. An injector is
 * built through create with one provider per field.
 */
package com.zennetro.kay.youchat.ui.music;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.music.presenter.MusicPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MusicPlayerActivityInjector implements MembersInjector<MusicPlayerActivity> {
  private final MembersInjector<BaseActivity> baseMembersInjector;

  private final Provider<MusicPresenter> presenterProvider;

  private final Provider<MusicAdapter2> adapterProvider;

  private final Provider<RealmManager> realmProvider;

  public MusicPlayerActivityInjector(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<MusicPresenter> presenterProvider,
      Provider<MusicAdapter2> adapterProvider,
      Provider<RealmManager> realmProvider) {
    // The asserts run only when assertions are enabled, so in normal builds a null provider
    // surfaces later, when injectMembers calls get on it.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert realmProvider != null;
    this.realmProvider = realmProvider;
  }

  @Override
  public void injectMembers(MusicPlayerActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields come first, so the activity's base part is ready before its own fields are
    // set.
    baseMembersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    instance.adapter = adapterProvider.get();
    instance.dataManager = realmProvider.get();
  }

  public static MembersInjector<MusicPlayerActivity> create(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<MusicPresenter> presenterProvider,
      Provider<MusicAdapter2> adapterProvider,
      Provider<RealmManager> realmProvider) {
    return new MusicPlayerActivityInjector(
        baseMembersInjector, presenterProvider, adapterProvider, realmProvider);
  }
  
}

/*
 * Sets the injected fields of a MyMusicFragment. After the BaseFragment injector fills the
 * inherited fields, adapter, dataManager and presenter are taken from their providers in that
 * order. An injector comes from create or the constructor, each given one provider per field.
 */
package com.zennetro.kay.youchat.ui.music;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.ui.music.presenter.MusicHistoryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyMusicFragmentInjector implements MembersInjector<MyMusicFragment> {
  private final MembersInjector<BaseFragment> baseMembersInjector;

  private final Provider<MusicAdapter3> dataProvider;

  private final Provider<RealmManager> realmProvider;

  private final Provider<MusicHistoryPresenter> presenterProvider;

  public MyMusicFragmentInjector(
      MembersInjector<BaseFragment> baseMembersInjector,
      Provider<MusicAdapter3> dataProvider,
      Provider<RealmManager> realmProvider,
      Provider<MusicHistoryPresenter> presenterProvider) {
    // The asserts check the arguments only when assertions are enabled; otherwise a null argument
    // is found when injectMembers calls it.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert realmProvider != null;
    this.realmProvider = realmProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(MyMusicFragment instance) {
    // Null is rejected with a NullPointerException before the base injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseMembersInjector.injectMembers(instance);
    // The adapter field receives the MusicAdapter3 supplied by dataProvider.
    instance.adapter = dataProvider.get();
    instance.dataManager = realmProvider.get();
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<MyMusicFragment> create(
      MembersInjector<BaseFragment> baseMembersInjector,
      Provider<MusicAdapter3> dataProvider,
      Provider<RealmManager> realmProvider,
      Provider<MusicHistoryPresenter> presenterProvider) {
    return new MyMusicFragmentInjector(
        baseMembersInjector, dataProvider, realmProvider, presenterProvider);
  }
  
}

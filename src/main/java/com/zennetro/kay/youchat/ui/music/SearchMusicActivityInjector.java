/*
 * Sets the injected fields of a SearchMusicActivity. After the BaseActivity injector runs, the
 * MusicAdapter3 from dataProvider goes into the presenter field and the MusicHistoryPresenter goes
 * into musicModel.
 */
package com.zennetro.kay.youchat.ui.music;

import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.music.presenter.MusicHistoryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchMusicActivityInjector implements MembersInjector<SearchMusicActivity> {
  private final MembersInjector<BaseActivity> baseMembersInjector;

  private final Provider<MusicAdapter3> dataProvider;

  private final Provider<MusicHistoryPresenter> presenterProvider;

  public SearchMusicActivityInjector(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<MusicAdapter3> dataProvider,
      Provider<MusicHistoryPresenter> presenterProvider) {
    // The asserts are active only with assertions enabled, so normally a null argument is only
    // noticed in injectMembers.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SearchMusicActivity instance) {
    // A null target fails with a NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields are filled before the activity's own fields.
    baseMembersInjector.injectMembers(instance);
    instance.presenter = dataProvider.get();
    instance.musicModel = presenterProvider.get();
  }

  public static MembersInjector<SearchMusicActivity> create(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<MusicAdapter3> dataProvider,
      Provider<MusicHistoryPresenter> presenterProvider) {
    return new SearchMusicActivityInjector(baseMembersInjector, dataProvider, presenterProvider);
  }
  
}

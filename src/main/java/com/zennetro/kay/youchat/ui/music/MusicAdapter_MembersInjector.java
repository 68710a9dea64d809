/*
 * Fills a MusicAdapter's injected fields. The three dependencies are held from construction, and
 * on each injectMembers call the BaseAdapter injector runs first and then each provider is asked
 * once for this instance.
 */
package com.zennetro.kay.youchat.ui.music;

import android.widget.BaseAdapter;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.ui.music.presenter.MusicHistoryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes musicRepository and realmManager directly, so those fields cannot be private. The
 * BaseAdapter injector runs first, so superclass members are filled before this class's fields.
 */
public final class MusicAdapter_MembersInjector implements MembersInjector<MusicAdapter> {
  private final MembersInjector<BaseAdapter> adapterInjector;
  private final Provider<MusicHistoryPresenter> musicRepositoryProvider;
  private final Provider<RealmManager> realmManagerProvider;

  public MusicAdapter_MembersInjector(
      MembersInjector<BaseAdapter> adapterInjector,
      Provider<MusicHistoryPresenter> musicRepositoryProvider,
      Provider<RealmManager> realmManagerProvider) {
    // These asserts run only when assertions are enabled; otherwise a null argument is stored and
    // fails later, when it is used.
    assert adapterInjector != null;
    this.adapterInjector = adapterInjector;
    assert musicRepositoryProvider != null;
    this.musicRepositoryProvider = musicRepositoryProvider;
    assert realmManagerProvider != null;
    this.realmManagerProvider = realmManagerProvider;
  }

  @Override
  public void injectMembers(MusicAdapter instance) {
    // A null instance is rejected with an explicit message before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    adapterInjector.injectMembers(instance);
    // Because get() is called on every injection, whether two adapters share a presenter or Realm
    // manager depends on the providers' scope.
    instance.musicRepository = musicRepositoryProvider.get();
    instance.realmManager = realmManagerProvider.get();
  }

  public static MembersInjector<MusicAdapter> create(
      MembersInjector<BaseAdapter> adapterInjector,
      Provider<MusicHistoryPresenter> musicRepositoryProvider,
      Provider<RealmManager> realmManagerProvider) {
    return new MusicAdapter_MembersInjector(adapterInjector, musicRepositoryProvider, realmManagerProvider);
  }
}

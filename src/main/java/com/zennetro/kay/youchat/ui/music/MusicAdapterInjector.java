/*
 * Sets the injected fields of a MusicAdapter2. After the base adapter injector runs, realmHelper
 * and musicRecorder are filled from their providers. MusicAdapterFactory calls it right after
 * constructing each adapter, so those fields are set before the adapter is handed out.
 */
package com.zennetro.kay.youchat.ui.music;

import android.support.v7.widget.RecyclerView;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.ui.music.presenter.MusicPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MusicAdapterInjector implements MembersInjector<MusicAdapter2> {
  private final MembersInjector<RecyclerView.Adapter<MusicAdapter2.ViewHolder>> baseMembersInjector;

  private final Provider<RealmManager> realmProvider;

  private final Provider<MusicPresenter> recorderProvider;

  public MusicAdapterInjector(
      MembersInjector<RecyclerView.Adapter<MusicAdapter2.ViewHolder>> baseMembersInjector,
      Provider<RealmManager> realmProvider,
      Provider<MusicPresenter> recorderProvider) {
    // The asserts run only with assertions enabled; without them a null argument shows up as a
    // NullPointerException inside injectMembers.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert realmProvider != null;
    this.realmProvider = realmProvider;
    assert recorderProvider != null;
    this.recorderProvider = recorderProvider;
  }

  @Override
  public void injectMembers(MusicAdapter2 instance) {
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseMembersInjector.injectMembers(instance);
    instance.realmHelper = realmProvider.get();
    instance.musicRecorder = recorderProvider.get();
  }

  public static MembersInjector<MusicAdapter2> create(
      MembersInjector<RecyclerView.Adapter<MusicAdapter2.ViewHolder>> baseMembersInjector,
      Provider<RealmManager> realmProvider,
      Provider<MusicPresenter> recorderProvider) {
    return new MusicAdapterInjector(baseMembersInjector, realmProvider, recorderProvider);
  }
  
}

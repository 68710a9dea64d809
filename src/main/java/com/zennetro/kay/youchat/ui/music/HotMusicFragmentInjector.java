/*
 * Fills the injectable fields of a HotMusicFragment. The BaseFragment injector runs first for
 * inherited fields, then the presenter and adapter fields are set from their providers. An
 * injector is built through create or the constructor, with one provider per field.
 */
package com.zennetro.kay.youchat.ui.music;

import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.ui.music.presenter.MusicHistoryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HotMusicFragmentInjector implements MembersInjector<HotMusicFragment> {
  private final MembersInjector<BaseFragment> baseMembersInjector;

  private final Provider<MusicHistoryPresenter> presenterProvider;

  private final Provider<MusicAdapter> musicProvider;

  public HotMusicFragmentInjector(
      MembersInjector<BaseFragment> baseMembersInjector,
      Provider<MusicHistoryPresenter> presenterProvider,
      Provider<MusicAdapter> musicProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // only noticed when injectMembers calls get on it.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert musicProvider != null;
    this.musicProvider = musicProvider;
  }

  @Override
  public void injectMembers(HotMusicFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields go first so the superclass part is ready before the fragment's own fields are
    // set.
    baseMembersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    instance.adapter = musicProvider.get();
  }

  public static MembersInjector<HotMusicFragment> create(
      MembersInjector<BaseFragment> baseMembersInjector,
      Provider<MusicHistoryPresenter> presenterProvider,
      Provider<MusicAdapter> musicProvider) {
    return new HotMusicFragmentInjector(baseMembersInjector, presenterProvider, musicProvider);
  }
  
}

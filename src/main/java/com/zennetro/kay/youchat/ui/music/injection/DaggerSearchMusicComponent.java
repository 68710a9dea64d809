/*
 * Supplies SearchMusicActivity, HotMusicFragment and MyMusicFragment from one component instance.
 * RealmManager and YouChatApi come from the AppComponent. A single MusicHistoryPresenter, cached
 * by ScopedProvider, is shared by the activity, MusicAdapter and both fragments. MusicAdapter3 is
 * built through MusicAdapterFactory2 with its RealmManager filled in, and it is given to the
 * search activity and to MyMusicFragment. MusicAdapter goes to HotMusicFragment. The builder needs
 * an ActivityModule and an AppComponent before build(), and each inject method forwards to the
 * matching injector prepared in initialize.
 */
package com.zennetro.kay.youchat.ui.music.injection;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.music.HotMusicFragment;
import com.zennetro.kay.youchat.ui.music.HotMusicFragmentInjector;
import com.zennetro.kay.youchat.ui.music.MusicAdapter;
import com.zennetro.kay.youchat.ui.music.MusicAdapter3;
import com.zennetro.kay.youchat.ui.music.MusicAdapterFactory2;
import com.zennetro.kay.youchat.ui.music.MusicAdapterMembersInjector;
import com.zennetro.kay.youchat.ui.music.MusicAdapter_Factory;
import com.zennetro.kay.youchat.ui.music.MusicAdapter_MembersInjector;
import com.zennetro.kay.youchat.ui.music.MyMusicFragment;
import com.zennetro.kay.youchat.ui.music.MyMusicFragmentInjector;
import com.zennetro.kay.youchat.ui.music.SearchMusicActivity;
import com.zennetro.kay.youchat.ui.music.SearchMusicActivityInjector;
import com.zennetro.kay.youchat.ui.music.presenter.MusicHistoryPresenter;
import com.zennetro.kay.youchat.ui.music.presenter.MusicHistoryPresenterFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerSearchMusicComponent implements SearchMusicComponent {
  private Provider<RealmManager> realmManagerProvider;
  private MembersInjector<MusicAdapter3> musicAdapter3MembersInjector;
  private Provider<MusicAdapter3> musicAdapter3Provider;
  private Provider<YouChatApi> youChatApiProvider;
  private Provider<MusicHistoryPresenter> musicHistoryPresenterProvider;
  private MembersInjector<SearchMusicActivity> searchMusicActivityMembersInjector;
  private MembersInjector<MusicAdapter> musicAdapterMembersInjector;
  private Provider<MusicAdapter> musicAdapterProvider;
  private MembersInjector<HotMusicFragment> hotMusicFragmentMembersInjector;
  private MembersInjector<MyMusicFragment> myMusicFragmentMembersInjector;

  private DaggerSearchMusicComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
  
    // Every get() asks the AppComponent again, and a null result fails with NullPointerException
    // since the component method is not declared nullable.
    this.realmManagerProvider =
        new Factory<RealmManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public RealmManager get() {  
            RealmManager provided = appComponent.getCache();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
  
    // MusicAdapter3 needs only the RealmManager, so its injector and factory can be built before
    // the API provider exists.
    this.musicAdapter3MembersInjector =
        MusicAdapterMembersInjector.create(MembersInjectors.noOp(), realmManagerProvider);
  
    // This provider is not wrapped in ScopedProvider, so every get() yields a new MusicAdapter3
    // from MusicAdapterFactory2.
    this.musicAdapter3Provider = MusicAdapterFactory2.create(musicAdapter3MembersInjector);
  
    this.youChatApiProvider =
        new Factory<YouChatApi>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public YouChatApi get() {  
            YouChatApi provided = appComponent.getRepository();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
  
    // Built from both providers above and cached by ScopedProvider, so everything injected by this
    // component instance receives the same presenter.
    this.musicHistoryPresenterProvider =
        dagger.internal.ScopedProvider.create(
            MusicHistoryPresenterFactory.create(realmManagerProvider, youChatApiProvider));
  
    // Both providers this injector takes are already set at this point; moving it above them would
    // hand it null fields.
    this.searchMusicActivityMembersInjector =
        SearchMusicActivityInjector.create(MembersInjectors.noOp(), musicAdapter3Provider, musicHistoryPresenterProvider);
  
    // MusicAdapter, unlike MusicAdapter3, also receives the shared history presenter along with
    // the RealmManager.
    this.musicAdapterMembersInjector =
        MusicAdapter_MembersInjector.create(MembersInjectors.noOp(), musicHistoryPresenterProvider, realmManagerProvider);
  
    // This provider has no caching either, and it feeds only the HotMusicFragment injector.
    this.musicAdapterProvider = MusicAdapter_Factory.create(musicAdapterMembersInjector);
  
    this.hotMusicFragmentMembersInjector =
        HotMusicFragmentInjector.create(MembersInjectors.noOp(), musicHistoryPresenterProvider, musicAdapterProvider);
  
    this.myMusicFragmentMembersInjector =
        MyMusicFragmentInjector.create(MembersInjectors.noOp(), musicAdapter3Provider, realmManagerProvider, musicHistoryPresenterProvider);
  }

  /**
   * Each inject method runs the injector that initialize prepared for that target type.
   */
  @Override
  public void injectSearchMusic(SearchMusicActivity activity) {  
    searchMusicActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void injectHotMusic(HotMusicFragment fragment) {  
    hotMusicFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void injectMyMusic(MyMusicFragment fragment) {  
    myMusicFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private ActivityModule activityModule;
    private AppComponent appComponent;

    private Builder() {  }

    /**
     * Both required parts are checked here, so a missing one fails at build time rather than
     * inside a provider later.
     */
    public SearchMusicComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerSearchMusicComponent(this);
    }

    /**
     * Rejects null at once and returns the builder so calls can be chained.
     */
    public Builder activityModule(ActivityModule activityModule) {  
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {  
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}

/*
 * Supplies MusicPlayerActivity with its dependencies. The builder must be given both an
 * ActivityModule and an AppComponent before build(). initialize then connects providers in
 * dependency order. RealmManager and YouChatApi are taken from the AppComponent, and one
 * MusicPresenter is built from both and cached per component. MusicAdapter2 is built with the
 * RealmManager and that same presenter. The activity injector receives the presenter, the adapter
 * provider and the RealmManager, and inject() is the only way in.
 */
package com.zennetro.kay.youchat.ui.music.injection;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.music.MusicAdapter2;
import com.zennetro.kay.youchat.ui.music.MusicAdapterFactory;
import com.zennetro.kay.youchat.ui.music.MusicAdapterInjector;
import com.zennetro.kay.youchat.ui.music.MusicPlayerActivity;
import com.zennetro.kay.youchat.ui.music.MusicPlayerActivityInjector;
import com.zennetro.kay.youchat.ui.music.presenter.MusicPresenter;
import com.zennetro.kay.youchat.ui.music.presenter.MusicPresenterFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerMusicPlayerComponent implements MusicPlayerComponent {
  private Provider<RealmManager> realmManagerProvider;
  private Provider<YouChatApi> youChatApiProvider;
  private Provider<MusicPresenter> musicPresenterProvider;
  private MembersInjector<MusicAdapter2> musicAdapterMembersInjector;
  private Provider<MusicAdapter2> musicAdapterProvider;
  private MembersInjector<MusicPlayerActivity> musicPlayerActivityMembersInjector;

  private DaggerMusicPlayerComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
  
    // get() asks the AppComponent on every call instead of caching, and a null answer fails with
    // NullPointerException because the component method is not declared nullable.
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
  
    // ScopedProvider keeps the first presenter it creates and returns it on later calls, so the
    // adapter and the activity share one presenter per component instance.
    this.musicPresenterProvider =
        dagger.internal.ScopedProvider.create(MusicPresenterFactory.create(realmManagerProvider, youChatApiProvider));
  
    // noOp means nothing is injected at the BaseAdapter level; only the fields of MusicAdapter2
    // itself are filled.
    this.musicAdapterMembersInjector =
        MusicAdapterInjector.create(MembersInjectors.noOp(), realmManagerProvider, musicPresenterProvider);
  
    // The adapter provider wraps the injector above, and both must be set before the activity
    // injector below is created from them.
    this.musicAdapterProvider = MusicAdapterFactory.create(musicAdapterMembersInjector);
  
    this.musicPlayerActivityMembersInjector = MusicPlayerActivityInjector.create(MembersInjectors.noOp(), musicPresenterProvider, musicAdapterProvider, realmManagerProvider);
  }

  @Override
  public void inject(MusicPlayerActivity activity) {  
    musicPlayerActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ActivityModule activityModule;
    private AppComponent appComponent;

    private Builder() {  }

    /**
     * Both required parts are checked here, so a missing one surfaces as IllegalStateException at
     * build time rather than as a null inside a provider later.
     */
    public MusicPlayerComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerMusicPlayerComponent(this);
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

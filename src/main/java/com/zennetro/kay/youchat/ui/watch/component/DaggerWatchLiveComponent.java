/*
 * Builds the object graph that injects a WatchLiveActivity. initialize chains providers so that
 * RealmManager, YouChatApi and Context come from the AppComponent. These feed a ChatMessageAdapter
 * provider and a scoped WatchLivePresenter factory, which in turn feed member injectors layered
 * from BaseActivity up to WatchLiveActivity. Builder must receive both an ActivityModule and an
 * AppComponent before build. Each AppComponent-backed provider asks the component again on every
 * get instead of caching.
 */
package com.zennetro.kay.youchat.ui.watch.component;

import android.content.Context;
import android.widget.BaseAdapter;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.watch.presenter.WatchLivePresenter;
import com.zennetro.kay.youchat.ui.watch.presenter.WatchLivePresenterFactory;
import com.zennetro.kay.youchat.ui.watch.view.ChatMessageAdapter;
import com.zennetro.kay.youchat.ui.watch.view.LiveBaseActivity;
import com.zennetro.kay.youchat.ui.watch.view.LiveBaseActivityMembersInjector;
import com.zennetro.kay.youchat.ui.watch.view.PresenterFactory;
import com.zennetro.kay.youchat.ui.watch.view.PresenterMembersInjector;
import com.zennetro.kay.youchat.ui.watch.view.WatchLiveActivity;
import com.zennetro.kay.youchat.ui.watch.view.WatchLiveActivityMembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;
import javax.inject.Provider;

public final class DaggerWatchLiveComponent implements WatchLiveComponent {
  /**
   * Resolves RealmManager from the AppComponent. Both the adapter injector and the presenter
   * factory share it.
   */
  private Provider<RealmManager> libProvider;

  private Provider<YouChatApi> apiProvider;

  private Provider<Context> contextProvider;

  private MembersInjector<ChatMessageAdapter> chatAdapterMembersInjector;

  private Provider<ChatMessageAdapter> chatAdapterProvider;

  private MembersInjector<LiveBaseActivity> liveActivityMembersInjector;

  /**
   * Wrapped in ScopedProvider, so every inject call on one component instance receives the same
   * presenter.
   */
  private Provider<WatchLivePresenter> presenterFactoryProvider;

  private MembersInjector<WatchLiveActivity> watchActivityMembersInjector;

  private DaggerWatchLiveComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each AppComponent-backed factory turns a null return into a NullPointerException, so a
    // missing dependency fails at injection time rather than later inside the adapter or
    // presenter.
    this.libProvider =
        new Factory<RealmManager>() {
          // Captures the component while initialize runs, so a builder reused afterwards cannot
          // change what this provider reads.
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
    // Order matters here. libProvider must be assigned before the adapter injector that reads it,
    // and chatAdapterProvider before the activity injector built on top of it.
    this.chatAdapterMembersInjector =
        PresenterMembersInjector.create(MembersInjectors.<BaseAdapter>noOp(), libProvider);
    this.chatAdapterProvider = PresenterFactory.create(chatAdapterMembersInjector);
    this.liveActivityMembersInjector =
        LiveBaseActivityMembersInjector.create(
            MembersInjectors.<BaseActivity>noOp(), chatAdapterProvider);
    this.apiProvider =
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
    this.contextProvider =
        new Factory<Context>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Context get() {
            Context provided = appComponent.getContext();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // The presenter needs all three AppComponent providers, so they are assigned above.
    // ScopedProvider keeps the first presenter it builds and returns it from then on.
    this.presenterFactoryProvider =
        ScopedProvider.create(
            WatchLivePresenterFactory.newInstance(apiProvider, libProvider, contextProvider));
    // Combines the LiveBaseActivity injector with the scoped presenter provider into the injector
    // that inject uses.
    this.watchActivityMembersInjector =
        WatchLiveActivityMembersInjector.create(liveActivityMembersInjector, presenterFactoryProvider);
  }

  @Override
  public void inject(WatchLiveActivity watchLiveActivity) {
    // All field injection for the activity goes through the chained injector built in initialize.
    watchActivityMembersInjector.injectMembers(watchLiveActivity);
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both checks make sure each setter was called. activityModule is required even though
     * initialize reads only appComponent.
     */
    public WatchLiveComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerWatchLiveComponent(this);
    }

    /**
     * Rejects null at once, so the failure points at the caller rather than at build.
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

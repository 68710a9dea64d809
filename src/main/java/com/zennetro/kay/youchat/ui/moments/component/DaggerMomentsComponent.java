/*
 * Wires the moments screens. The Builder collects an AppComponent and an ActivityModule.
 * initialize then turns the AppComponent's repository, cache and context into providers, feeds
 * them to MomentsPresenterFactory, and hands that factory to the two activity injectors. Because
 * the presenter provider is a plain factory, each injected activity receives its own
 * MomentsPresenter, built when it is injected. build succeeds only after both dependencies have
 * been set.
 */
package com.zennetro.kay.youchat.ui.moments.component;

import android.content.Context;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.moments.presenter.MomentsPresenter;
import com.zennetro.kay.youchat.ui.moments.presenter.MomentsPresenterFactory;
import com.zennetro.kay.youchat.ui.moments.view.MomentsDetailActivity;
import com.zennetro.kay.youchat.ui.moments.view.MomentsDetailActivity_MembersInjector;
import com.zennetro.kay.youchat.ui.moments.view.BrateDexMemontsActivity;
import com.zennetro.kay.youchat.ui.moments.view.BrateDexMemontsActivityMembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerMomentsComponent implements MomentsComponent {
  private Provider<YouChatApi> apiProvider;

  private Provider<RealmManager> storeProvider;

  private Provider<Context> contextProvider;

  /**
   * Built from the three upstream providers; both activity injectors share this single provider
   * object.
   */
  private Provider<MomentsPresenter> presenterProvider;

  private MembersInjector<BrateDexMemontsActivity> brateDexMemontsInjector;

  private MembersInjector<MomentsDetailActivity> momentsDetailInjector;

  private DaggerMomentsComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order matters: the three AppComponent providers must exist before presenterProvider
   * captures them, and presenterProvider must exist before the injectors capture it.
   */
  private void initialize(final Builder builder) {
    this.apiProvider =
        new Factory<YouChatApi>() {
          // The AppComponent is captured once when wiring happens, so later get calls read this
          // field rather than the Builder.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public YouChatApi get() {
            // Resolved lazily on each get, not at wiring time. A null from the AppComponent
            // becomes a NullPointerException here instead of reaching the presenter as a null
            // argument; the store and context providers below follow the same pattern.
            YouChatApi api = appComponent.getRepository();
            if (api == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return api;
          }
        };
    this.storeProvider =
        new Factory<RealmManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public RealmManager get() {
            RealmManager store = appComponent.getCache();
            if (store == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return store;
          }
        };
    this.contextProvider =
        new Factory<Context>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Context get() {
            Context context = appComponent.getContext();
            if (context == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return context;
          }
        };
    this.presenterProvider =
        MomentsPresenterFactory.create(apiProvider, storeProvider, contextProvider);
    this.brateDexMemontsInjector =
        BrateDexMemontsActivityMembersInjector.create(
            MembersInjectors.noOp(), presenterProvider);
    this.momentsDetailInjector =
        MomentsDetailActivity_MembersInjector.create(
            MembersInjectors.noOp(), presenterProvider);
  }

  @Override
  public void injectBrateDexMemonts(BrateDexMemontsActivity activity) {
    brateDexMemontsInjector.injectMembers(activity);
  }

  @Override
  public void injectMomentsDetail(MomentsDetailActivity activity) {
    momentsDetailInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both dependencies are checked here, so a missing one fails at build time with
     * IllegalStateException rather than later during injection.
     */
    public MomentsComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerMomentsComponent(this);
    }

    /**
     * The setters reject null right away with a NullPointerException that names the argument, and
     * return the builder for chaining; if a setter is called twice, the last value is kept.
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

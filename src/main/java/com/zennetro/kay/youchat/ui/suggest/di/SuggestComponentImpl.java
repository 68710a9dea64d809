/*
 * Implements SuggestComponent by wiring providers by hand. Three providers read the cache, the API
 * and the context from the AppComponent given to the Builder. A presenter factory combines them,
 * and a members injector assigns the resulting presenter to SuggestActivity. The Builder must
 * receive both AppComponent and ActivityModule before build. The private constructor runs
 * initialize once, and inject only delegates to the members injector. Nothing is cached, so each
 * inject call builds a new SuggestPresenter.
 */
package com.zennetro.kay.youchat.ui.suggest.di;

import android.content.Context;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.suggest.presenter.SuggestPresenter;
import com.zennetro.kay.youchat.ui.suggest.presenter.SuggestPresenter_Factory;
import com.zennetro.kay.youchat.ui.suggest.view.SuggestActivity;
import com.zennetro.kay.youchat.ui.suggest.view.SuggestActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SuggestComponentImpl implements SuggestComponent {
  private Provider<Context> contextProvider;

  private MembersInjector<SuggestActivity> membersInjector;

  private Provider<SuggestPresenter> presenterProvider;

  private Provider<RealmManager> sessionRepositoryProvider;

  private Provider<YouChatApi> apiServiceProvider;

  private SuggestComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns the providers in dependency order. The three AppComponent-backed providers come first
   * because SuggestPresenter_Factory.create captures them, and the presenter provider comes before
   * the members injector, which captures it in turn; reordering would hand null providers to those
   * factories.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.sessionRepositoryProvider =
        new Factory<RealmManager>() {
          // Each factory copies the AppComponent reference from the builder when initialize runs
          // and calls the matching getter on every get instead of storing the result.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public RealmManager get() {
            RealmManager provided = appComponent.getCache();
            // A null from the AppComponent getter is rejected here with NullPointerException
            // rather than passed on to the presenter; the API and context providers below apply
            // the same check.
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    this.apiServiceProvider =
        new Factory<YouChatApi>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public YouChatApi get() {
            YouChatApi provided = appComponent.getRepository();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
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
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    this.presenterProvider =
        SuggestPresenter_Factory.create(
            sessionRepositoryProvider, apiServiceProvider, contextProvider);

    // MembersInjectors.noOp() means no fields declared on BaseActivity are injected through this
    // component; only the presenter field is set.
    this.membersInjector =
        SuggestActivity_MembersInjector.create(MembersInjectors.noOp(), presenterProvider);
  }

  @Override
  public void inject(SuggestActivity activity) {
    membersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ActivityModule activityModule;
    private AppComponent appComponent;

    private Builder() {}

    /**
     * ActivityModule and AppComponent must both have been set, in any order, or build fails with
     * IllegalStateException; the setters themselves already reject null with NullPointerException.
     */
    public SuggestComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new SuggestComponentImpl(this);
    }

    public Builder setActivityModule(ActivityModule activityModule) {
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}

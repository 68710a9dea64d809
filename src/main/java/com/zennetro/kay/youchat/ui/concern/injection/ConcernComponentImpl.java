/*
 * Implements ConcernComponent: a Builder collects an AppComponent and an ActivityModule, and the
 * constructor wires the providers once. The API and realm-manager providers forward to
 * AppComponent on each get and reject null. The presenter provider wraps ConcernPresenter_Factory
 * in ScopedProvider, so one presenter is kept per component instance. The members injector assigns
 * that presenter to the activity when inject runs.
 */
package com.zennetro.kay.youchat.ui.concern.injection;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.concern.presenter.ConcernPresenter;
import com.zennetro.kay.youchat.ui.concern.presenter.ConcernPresenter_Factory;
import com.zennetro.kay.youchat.ui.concern.view.ConcernActivity;
import com.zennetro.kay.youchat.ui.concern.view.ConcernActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class ConcernComponentImpl implements ConcernComponent {
  private Provider<YouChatApi> apiServiceProvider;

  private Provider<RealmManager> dataStoreProvider;

  private Provider<com.zennetro.kay.youchat.ui.concern.presenter.ConcernPresenter> presenterProvider;

  private MembersInjector<com.zennetro.kay.youchat.ui.concern.view.ConcernActivity>
      activityMembersInjector;

  private ConcernComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider is built from the ones assigned before it, so the two
   * AppComponent-backed providers must exist before the presenter provider, and that one before
   * the members injector.
   */
  private void initialize(final Builder builder) {

    this.apiServiceProvider =
        new Factory<YouChatApi>() {
          // Copied from the builder when this provider is created, so later changes to the builder
          // do not reach it.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public YouChatApi get() {
            YouChatApi api = appComponent.getRepository();
            // A null from the parent component fails here at lookup rather than later inside the
            // presenter; the realm-manager provider below does the same.
            if (api == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return api;
          }
        };

    this.dataStoreProvider =
        new Factory<RealmManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public RealmManager get() {
            RealmManager realmManager = appComponent.getCache();
            if (realmManager == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return realmManager;
          }
        };

    // ScopedProvider caches the first presenter built, so repeated inject calls on this component
    // hand out the same instance.
    this.presenterProvider =
        ScopedProvider.create(
            ConcernPresenter_Factory.create(
                apiServiceProvider, dataStoreProvider));

    // The noOp injector covers the BaseActivity part and sets nothing, so only the presenter field
    // gets a value.
    this.activityMembersInjector =
        ConcernActivity_MembersInjector.create(
            MembersInjectors.noOp(), presenterProvider);
  }

  @Override
  public void inject(ConcernActivity concernActivity) {
    activityMembersInjector.injectMembers(concernActivity);
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both setters must have been called; a missing one throws IllegalStateException instead of
     * building a component with null dependencies.
     */
    public ConcernComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new ConcernComponentImpl(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Null is rejected at set time with NullPointerException, so build only has to check for
      // fields that were never set.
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

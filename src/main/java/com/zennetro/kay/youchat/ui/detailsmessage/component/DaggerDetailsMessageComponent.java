/*
 * Builds the object graph for the message-details screen. The Builder needs both an AppComponent
 * and an ActivityModule before build succeeds. initialize wraps the AppComponent's repository and
 * cache as providers, feeds them to a scoped presenter factory, and hands that presenter provider
 * to the activity injector. inject simply delegates to that injector, which sets the activity's
 * presenter field.
 */
package com.zennetro.kay.youchat.ui.detailsmessage.component;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.detailsmessage.presenter.DetailsMessagePresenter;
import com.zennetro.kay.youchat.ui.detailsmessage.presenter.DetailsMessagePresenterFactory;
import com.zennetro.kay.youchat.ui.detailsmessage.view.DetialsMessageActivity;
import com.zennetro.kay.youchat.ui.detailsmessage.view.DetialsMessageActivityMembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerDetailsMessageComponent
implements DetailsMessageComponent
{
  private Provider<YouChatApi> apiServiceProvider;
  private Provider<RealmManager> dataManagerProvider;
  private MembersInjector<DetialsMessageActivity> activityMembersInjector;
  private Provider<DetailsMessagePresenter> presenterProvider;

  private DaggerDetailsMessageComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Each get asks the AppComponent anew; a null result is rejected with NullPointerException
    // instead of being passed on to the presenter.
    this.apiServiceProvider = new Factory<YouChatApi>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public YouChatApi get() {
        YouChatApi api = appComponent.getRepository();
        if (api == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return api;
      }
    };
    this.dataManagerProvider = new Factory<RealmManager>() {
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
    // ScopedProvider makes every get on this component return the same presenter, so repeated
    // inject calls through one component share a single instance.
    this.presenterProvider =
        ScopedProvider.create(DetailsMessagePresenterFactory.create(apiServiceProvider, dataManagerProvider));
    // The base-class injector is a no-op, so the presenter is the only field this component
    // injects.
    this.activityMembersInjector =
        DetialsMessageActivityMembersInjector.create(MembersInjectors.<BaseActivity>noOp(), presenterProvider);
  }

  @Override
  public void inject(DetialsMessageActivity detialsMessageActivity) {
    activityMembersInjector.injectMembers(detialsMessageActivity);
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public DetailsMessageComponent build() {
      // activityModule is required here even though initialize reads only appComponent from the
      // builder.
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerDetailsMessageComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Setters reject null at once, so a null dependency fails at the call site rather than later
      // in build.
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

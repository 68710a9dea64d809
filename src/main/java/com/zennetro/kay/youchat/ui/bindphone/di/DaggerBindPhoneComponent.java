/*
 * Implements BindPhoneComponent by wiring providers once in initialize and using them on every
 * inject call. YouChatApi, RealmManager and DeviceInfo are fetched from the AppComponent whenever
 * asked. The Activity and the BindPhonePresenter are held by ScopedProvider, so one component
 * yields a single instance of each. Obtain it through Builder with both an ActivityModule and an
 * AppComponent set.
 */
package com.zennetro.kay.youchat.ui.bindphone.di;

import android.app.Activity;

import com.solriren.library.DeviceInfo;
import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.injector.module.ActivityProviderFactory;
import com.zennetro.kay.youchat.ui.bindphone.presenter.BindPhonePresenter;
import com.zennetro.kay.youchat.ui.bindphone.presenter.BindPhonePresenter_Factory;
import com.zennetro.kay.youchat.ui.bindphone.view.BindPhoneActivity;
import com.zennetro.kay.youchat.ui.bindphone.view.BindPhoneActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerBindPhoneComponent implements BindPhoneComponent {
  private Provider<YouChatApi> apiProvider;

  private Provider<RealmManager> libraryProvider;

  private Provider<DeviceInfo> clientProvider;

  private Provider<Activity> activityProvider;

  private Provider<BindPhonePresenter> presenterProvider;

  private MembersInjector<BindPhoneActivity> membersInjector;

  private DaggerBindPhoneComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The three AppComponent-backed providers must be assigned before the presenter factory is
   * created, because create stores the field values it receives at that moment.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.apiProvider =
        new Factory<YouChatApi>() {
          // The factory keeps the AppComponent read from the builder at creation time, so later
          // changes to the builder do not affect this component.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public YouChatApi get() {
            // A null from the AppComponent is turned into a NullPointerException here instead of
            // reaching the presenter.
            YouChatApi provided = appComponent.getRepository();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    this.libraryProvider =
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

    this.clientProvider =
        new Factory<DeviceInfo>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DeviceInfo get() {
            DeviceInfo provided = appComponent.getPreferences();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // The first get() creates the instance and later calls return it, so every inject call on this
    // component receives the same Activity and the same presenter.
    this.activityProvider =
        ScopedProvider.create(ActivityProviderFactory.create(builder.activityModule));

    this.presenterProvider =
        ScopedProvider.create(
            BindPhonePresenter_Factory.create(
                apiProvider, libraryProvider, clientProvider, activityProvider));

    // The superclass step here is MembersInjectors.noOp(), unlike the anchor component, which
    // chains a LiveBaseActivity injector.
    this.membersInjector =
        BindPhoneActivity_MembersInjector.create(MembersInjectors.noOp(), presenterProvider);
  }

  @Override
  public void inject(BindPhoneActivity activity) {
    membersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException if either dependency was never set; the setters may be called
     * in any order.
     */
    public BindPhoneComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerBindPhoneComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }

    /**
     * Rejects null immediately with a NullPointerException naming the argument.
     */
    public Builder appComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}

/*
 * Implements AnchorComponent by building a provider graph once, in initialize, and reusing it for
 * every inject call. RealmManager, YouChatApi and DeviceInfo are fetched from the AppComponent on
 * each request. The Activity and the AnchorPresenter are wrapped in ScopedProvider, so one
 * component instance hands out one of each. Injection is chained: the AnchorActivity injector
 * first runs the LiveBaseActivity injector, which draws a ChatMessageAdapter built with the
 * RealmManager, and then sets the presenter. Build it through Builder with both an ActivityModule
 * and an AppComponent.
 */
package com.zennetro.kay.youchat.ui.anchor.di;

import android.app.Activity;

import com.solriren.library.DeviceInfo;
import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.injector.module.ActivityProviderFactory;
import com.zennetro.kay.youchat.ui.anchor.presenter.AnchorPresenter;
import com.zennetro.kay.youchat.ui.anchor.presenter.AnchorPresenter_Factory;
import com.zennetro.kay.youchat.ui.anchor.view.AnchorActivity;
import com.zennetro.kay.youchat.ui.anchor.view.AnchorActivity_MembersInjector;
import com.zennetro.kay.youchat.ui.watch.view.ChatMessageAdapter;
import com.zennetro.kay.youchat.ui.watch.view.LiveBaseActivity;
import com.zennetro.kay.youchat.ui.watch.view.LiveBaseActivityMembersInjector;
import com.zennetro.kay.youchat.ui.watch.view.PresenterFactory;
import com.zennetro.kay.youchat.ui.watch.view.PresenterMembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerAnchorComponent implements AnchorComponent {
  private Provider<RealmManager> libraryProvider;

  private Provider<YouChatApi> apiProvider;

  private Provider<DeviceInfo> clientProvider;

  private Provider<Activity> activityProvider;

  private Provider<AnchorPresenter> anchorPresenterProvider;

  private MembersInjector<AnchorActivity> anchorMembersInjector;

  private MembersInjector<ChatMessageAdapter> watchMembersInjector;

  private Provider<ChatMessageAdapter> watchProvider;

  private MembersInjector<LiveBaseActivity> liveBaseMembersInjector;

  /**
   * The assert only runs when assertions are enabled; otherwise a null builder fails inside
   * initialize on its first read of builder.appComponent.
   */
  private DaggerAnchorComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Statement order matters because each create call stores the provider values current at that
   * moment. A provider must be assigned before any statement that passes it on; creating the watch
   * injector before libraryProvider would hand it null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.libraryProvider =
        new Factory<RealmManager>() {
          // The AppComponent is captured when the factory is created. get() asks it again on every
          // call and turns a null into a NullPointerException instead of passing null on to an
          // injector or presenter.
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

    // This is a ChatMessageAdapter injector with no superclass step, fed libraryProvider.
    // PresenterFactory uses it to make adapters, and the LiveBaseActivity injector draws from that
    // factory.
    this.watchMembersInjector = PresenterMembersInjector.create(MembersInjectors.noOp(), libraryProvider);

    this.watchProvider = PresenterFactory.create(watchMembersInjector);

    this.liveBaseMembersInjector = LiveBaseActivityMembersInjector.create(MembersInjectors.noOp(), watchProvider);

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

    // ScopedProvider keeps the first instance it gets, so every later get() on this component
    // returns the same Activity, and likewise the same presenter.
    this.activityProvider =
        ScopedProvider.create(ActivityProviderFactory.create(builder.activityModule));

    this.anchorPresenterProvider =
        ScopedProvider.create(
            AnchorPresenter_Factory.create(
                apiProvider, libraryProvider, clientProvider, activityProvider));

    // The chain ensures LiveBaseActivity members are injected before AnchorActivity's presenter
    // field.
    this.anchorMembersInjector =
        AnchorActivity_MembersInjector.create(liveBaseMembersInjector, anchorPresenterProvider);
  }

  @Override
  public void inject(AnchorActivity activity) {
    anchorMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both parts are required, and the order of the setter calls does not matter. build throws
     * IllegalStateException if either setter was never called.
     */
    public AnchorComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerAnchorComponent(this);
    }

    /**
     * Null is rejected here, so the only way build can see null is a setter that was never called.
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

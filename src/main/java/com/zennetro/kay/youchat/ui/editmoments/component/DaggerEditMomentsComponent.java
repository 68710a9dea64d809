/*
 * Builds the object graph for the edit-moments screen. The builder collects an AppComponent and an
 * ActivityModule, and construction wires three providers that pull the API client, Realm manager
 * and Context from the AppComponent on every request. Those providers feed the presenter factory,
 * and the members injector places the factory's output into EditMomentsActivity when inject is
 * called. No provider caches, so each injection asks the AppComponent again and builds a new
 * presenter.
 */
package com.zennetro.kay.youchat.ui.editmoments.component;

import android.content.Context;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.editmoments.presenter.EditMomentsPresenter;
import com.zennetro.kay.youchat.ui.editmoments.presenter.EditMomentsPresenter_Factory;
import com.zennetro.kay.youchat.ui.editmoments.view.EditMomentsActivity;
import com.zennetro.kay.youchat.ui.editmoments.view.EditMomentsActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DaggerEditMomentsComponent implements EditMomentsComponent {
  private javax.inject.Provider<Context> contextProvider;
  private javax.inject.Provider<YouChatApi> apiProvider;
  private javax.inject.Provider<RealmManager> dbProvider;
  private javax.inject.Provider<EditMomentsPresenter> presenterProvider;
  private MembersInjector<EditMomentsActivity> membersInjector;
  private DaggerEditMomentsComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }
  public static Builder builder() {
    return new Builder();
  }
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each anonymous factory captures builder.appComponent once, at construction. A null from the
    // AppComponent becomes a NullPointerException instead of being handed to the presenter.
    this.apiProvider = new Factory<YouChatApi>() {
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
    this.dbProvider = new Factory<RealmManager>() {
      private final AppComponent appComponent = builder.appComponent;
      @Override
      public RealmManager get() {
        RealmManager db = appComponent.getCache();
        if (db == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return db;
      }
    };
    this.contextProvider = new Factory<Context>() {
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
    this.presenterProvider = EditMomentsPresenter_Factory.create(apiProvider, dbProvider, contextProvider);
    // MembersInjectors.noOp() does nothing for the supertype's members, so this injector sets only
    // the presenter field.
    this.membersInjector =
        EditMomentsActivity_MembersInjector.create(MembersInjectors.noOp(), presenterProvider);
  }
  @Override
  public void inject(EditMomentsActivity Activity) {
    membersInjector.injectMembers(Activity);
  }
  public static final class Builder {
    private AppComponent appComponent;
    private ActivityModule activityModule;
    private Builder() {
    }
    /**
     * Both setters must be called before build, or build fails here with IllegalStateException.
     * Passing null to a setter fails earlier with NullPointerException.
     */
    public EditMomentsComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerEditMomentsComponent(this);
    }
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

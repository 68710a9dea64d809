/*
 * Dagger component implementation that injects a RechargePresenter into RechageActivity. The
 * Builder needs both an ActivityModule and an AppComponent before build succeeds. initialize wraps
 * the AppComponent's getRepository and getCache in providers, passes them to
 * RechargePresenter_Factory, and hands that factory to the activity's members injector. inject
 * only delegates to that injector.
 */
package com.zennetro.kay.youchat.ui.recharge.component;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.recharge.presenter.RechargePresenter;
import com.zennetro.kay.youchat.ui.recharge.presenter.RechargePresenter_Factory;
import com.zennetro.kay.youchat.ui.recharge.view.RechageActivity;
import com.zennetro.kay.youchat.ui.recharge.view.RechageActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerRechargeComponent implements RechargeComponent {
  private Provider<YouChatApi> apiProvider;
  
  private Provider<RealmManager> dataManagerProvider;
  
  private Provider<RechargePresenter> presenterProvider;
  
  private MembersInjector<RechageActivity> membersInjector;
  
  private DaggerRechargeComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }
  
  private void initialize(final Builder builder) {  
  
    // Each get() asks the AppComponent again, and a null result is rejected with a
    // NullPointerException, since the component method is not marked nullable.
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
  
    this.dataManagerProvider = new Factory<RealmManager>() {
        private final AppComponent appComponent = builder.appComponent;
      
        @Override
        public RealmManager get() {  
          RealmManager cache = appComponent.getCache();
          if (cache == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
          }
          return cache;
        }
      };
  
    // The factory is unscoped, so each call to presenterProvider.get() builds a new
    // RechargePresenter.
    this.presenterProvider = RechargePresenter_Factory.create(apiProvider, dataManagerProvider);
  
    // noOp means no superclass members are injected; only the presenter field of the activity is
    // filled.
    this.membersInjector =
        RechageActivity_MembersInjector.create(
            MembersInjectors.noOp(), presenterProvider);
  }
  
  @Override
  public void inject(RechageActivity activity) {  
    membersInjector.injectMembers(activity);
  }
  
  public static final class Builder {
    private ActivityModule activityModule;
  
    private AppComponent appComponent;
  
    private Builder() {  
    }
    
    public RechargeComponent build() {  
      // build fails fast with IllegalStateException if either setter was never called.
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerRechargeComponent(this);
    }
    
    /**
     * The setters reject null at once, naming the argument in the NullPointerException.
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

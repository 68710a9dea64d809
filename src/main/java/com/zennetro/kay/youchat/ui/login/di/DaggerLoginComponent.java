/*
 * Builds the login screens' object graph from a supplied AppComponent. Three adapters turn
 * AppComponent's repository, cache and context getters into providers, and a LoginModelFactory
 * combines them into a LoginPresenter. That presenter is cached once per component instance and
 * handed to the member injector of each screen type. Builder must receive both an ActivityModule
 * and an AppComponent before build(). The constructor runs initialize once, so every inject call
 * on one component reuses the same providers.
 */
package com.zennetro.kay.youchat.ui.login.di;

import android.content.Context;

import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.ui.login.presenter.LoginModelFactory;
import com.zennetro.kay.youchat.ui.login.view.LoginActivity;
import com.zennetro.kay.youchat.ui.login.view.LoginActivityInjector;
import com.zennetro.kay.youchat.ui.login.view.LoginFragment;
import com.zennetro.kay.youchat.ui.login.view.LoginFragmentInjector;
import com.zennetro.kay.youchat.ui.login.view.MakeUpInfoFragment;
import com.zennetro.kay.youchat.ui.login.view.MakeUpInfoFragmentInjector;
import com.zennetro.kay.youchat.ui.login.view.TelLoginFragment;
import com.zennetro.kay.youchat.ui.login.view.TelLoginFragmentInjector;
import com.zennetro.kay.youchat.ui.splash.view.SplashActivity;

import dagger.MembersInjector;
import dagger.internal.ScopedProvider;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DaggerLoginComponent implements LoginComponent {
  /**
   * Unscoped, so getRepository() is called again on every get(); in practice the scoped presenter
   * asks only once.
   */
  private javax.inject.Provider<com.zennetro.kay.youchat.api.YouChatApi> apiService;

  private javax.inject.Provider<com.solriren.library.database.RealmManager> cache;

  private javax.inject.Provider<Context> context;

  private javax.inject.Provider<com.zennetro.kay.youchat.ui.login.presenter.LoginPresenter> loginModel;

  private MembersInjector<LoginActivity> loginActivityInjector;

  private MembersInjector<LoginFragment> loginFragmentInjector;

  private MembersInjector<TelLoginFragment> telLoginFragmentInjector;

  private MembersInjector<MakeUpInfoFragment> makeUpInfoFragmentInjector;

  private MembersInjector<SplashActivity> splashActivityInjector;

  /**
   * Reached only through Builder.build, which has already rejected unset fields; the assert fires
   * only when assertions are enabled.
   */
  private DaggerLoginComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Each adapter copies builder.appComponent into its own final field when it is created, so
    // later calls to the builder's setters do not change this component.
    this.apiService =
        new Factory<com.zennetro.kay.youchat.api.YouChatApi>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public com.zennetro.kay.youchat.api.YouChatApi get() {
            com.zennetro.kay.youchat.api.YouChatApi provided =
                appComponent.getRepository();
            // A null from AppComponent surfaces here, when the presenter is first built during
            // injection, not when build() runs.
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    this.cache =
        new Factory<com.solriren.library.database.RealmManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public com.solriren.library.database.RealmManager get() {
            com.solriren.library.database.RealmManager provided = appComponent.getCache();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    this.context =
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

    // Must come after the three providers above, which it captures. ScopedProvider makes the first
    // get() build the presenter and every later get() return that same one, so the activity and
    // all fragments injected from this component share one LoginPresenter.
    this.loginModel =
        ScopedProvider.create(
            LoginModelFactory.create(
                apiService,
                cache,
                context));

    // The base-class injector is a no-op, so fields declared in BaseActivity or BaseFragment
    // receive nothing from this component; only the presenter field of each screen is filled.
    this.loginActivityInjector =
        LoginActivityInjector.create(
            MembersInjectors.<BaseActivity>noOp(), loginModel);

    this.loginFragmentInjector =
        LoginFragmentInjector.create(
            MembersInjectors.<BaseFragment>noOp(), loginModel);

    this.telLoginFragmentInjector =
        TelLoginFragmentInjector.create(
            MembersInjectors.<BaseFragment>noOp(), loginModel);

    this.makeUpInfoFragmentInjector =
        MakeUpInfoFragmentInjector.create(
            MembersInjectors.<BaseFragment>noOp(), loginModel);

    // SplashActivity also receives the same scoped presenter whenever it is injected from a
    // LoginComponent instance.
    this.splashActivityInjector =
        com.zennetro.kay.youchat.ui.splash.view.SplashActivity_MembersInjector.create(
            MembersInjectors.<BaseActivity>noOp(), loginModel);
  }

  /**
   * Each inject overload only delegates; repeated calls on one component give every target the
   * same presenter instance.
   */
  @Override
  public void inject(LoginActivity activity) {
    loginActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(LoginFragment fragment) {
    loginFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(TelLoginFragment fragment) {
    telLoginFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MakeUpInfoFragment fragment) {
    makeUpInfoFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SplashActivity activity) {
    splashActivityInjector.injectMembers(activity);
  }

  /**
   * Setters fail fast with NullPointerException on null, while build() reports a field that was
   * never set with IllegalStateException.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Each successful call makes a new component with its own providers, so two builds give two
     * distinct presenters.
     */
    public LoginComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerLoginComponent(this);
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

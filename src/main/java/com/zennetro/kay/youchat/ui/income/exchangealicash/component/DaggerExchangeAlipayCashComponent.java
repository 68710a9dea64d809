/*
 * Builds the dependency graph that injects ExchangeAlipayCashActivity with a presenter created
 * from the app component's API repository and Realm cache. The builder must receive both an
 * ActivityModule and an AppComponent before build; initialize then chains providers from the app
 * component into the presenter factory and the activity's members injector, which inject uses.
 */
package com.zennetro.kay.youchat.ui.income.exchangealicash.component;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.income.exchangealicash.presenter.ExchangeAlipayCashPresenter;
import com.zennetro.kay.youchat.ui.income.exchangealicash.presenter.ExchangeAlipayCashPresenter_Factory;
import com.zennetro.kay.youchat.ui.income.exchangealicash.view.ExchangeAlipayCashActivity;
import com.zennetro.kay.youchat.ui.income.exchangealicash.view.ExchangeAlipayCashActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerExchangeAlipayCashComponent implements ExchangeAlipayCashComponent {
  private MembersInjector<ExchangeAlipayCashActivity> exchangeAlipayCashActivityMembersInjector;

  private Provider<ExchangeAlipayCashPresenter> exchangeAlipayCashPresenterProvider;

  private Provider<YouChatApi> getApiProvider;

  private Provider<RealmManager> getRealmManagerProvider;

  /**
   * Only reachable through Builder.build, which has already checked that both inputs are set.
   */
  private DaggerExchangeAlipayCashComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Each get asks the app component again rather than caching, and a null result is rejected
    // with NullPointerException.
    this.getApiProvider = new Factory<YouChatApi>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public YouChatApi get() {
        YouChatApi returnValue = appComponent.getRepository();
        if (returnValue == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return returnValue;
      }
    };

    this.getRealmManagerProvider = new Factory<RealmManager>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public RealmManager get() {
        RealmManager returnValue = appComponent.getCache();
        if (returnValue == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return returnValue;
      }
    };

    // Must follow the two provider assignments above, because the factory receives those provider
    // references at creation and would get nulls if moved earlier.
    this.exchangeAlipayCashPresenterProvider = ExchangeAlipayCashPresenter_Factory.create(getApiProvider, getRealmManagerProvider);

    // noOp means no supertype members are injected before the presenter is set on the activity.
    this.exchangeAlipayCashActivityMembersInjector = ExchangeAlipayCashActivity_MembersInjector.create(MembersInjectors.noOp(), exchangeAlipayCashPresenterProvider);
  }

  @Override
  public void inject(ExchangeAlipayCashActivity exchangeAlipayCashActivity) {
    // Sets the activity's injected members, including a presenter obtained from the factory.
    exchangeAlipayCashActivityMembersInjector.injectMembers(exchangeAlipayCashActivity);
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public ExchangeAlipayCashComponent build() {
      // Either missing dependency fails here with IllegalStateException rather than later during
      // injection.
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerExchangeAlipayCashComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Null arguments are rejected immediately, so build's checks only catch setters that were
      // never called.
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

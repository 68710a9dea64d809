/*
 * Builds the object graph for the exchange screen. The builder collects an app-level component and
 * an activity module, and the private constructor wires every provider once in initialize. inject
 * then hands an ExchangeMoney to a members injector that assigns its presenter. The api and cache
 * providers ask the app component again on every get, while the presenter provider keeps one
 * instance per built component.
 */
package com.zennetro.kay.youchat.ui.income.exchange.a;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.income.exchange.b.ExchangePresenter;
import com.zennetro.kay.youchat.ui.income.exchange.b.ExchangePresenterFactory;
import com.zennetro.kay.youchat.ui.income.exchange.view.ExchangeMoney;
import com.zennetro.kay.youchat.ui.income.exchange.view.ExchangeMoney_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerExchangeComponent implements ExchangeComponent {
  /**
   * Wrapped in ScopedProvider, so the first get builds the presenter and every later get from this
   * component returns that same instance.
   */
  private Provider<ExchangePresenter> exchangePresenterProvider;

  private MembersInjector<ExchangeMoney> membersInjector;

  private Provider<YouChatApi> apiServiceProvider;

  private Provider<RealmManager> cacheProvider;

  private DaggerExchangeComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // Unscoped, so each get asks the app component again; a null result fails at once with a
    // NullPointerException instead of reaching the presenter.
    this.apiServiceProvider = new Factory<YouChatApi>() {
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

    this.cacheProvider = new Factory<RealmManager>() {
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

    // Both source providers must already be assigned here, because the factory keeps references to
    // them.
    this.exchangePresenterProvider = ScopedProvider.create(ExchangePresenterFactory.create(apiServiceProvider, cacheProvider));

    // The BaseActivity part is a no-op injector, so only the presenter field of the screen is
    // filled.
    this.membersInjector = ExchangeMoney_MembersInjector.create(MembersInjectors.<BaseActivity>noOp(), exchangePresenterProvider);
  }

  @Override
  public void inject(ExchangeMoney exchangeMoney) {  
    membersInjector.injectMembers(exchangeMoney);
  }

  public static final class Builder {
    private ActivityModule activityModule;
    private AppComponent appComponent;
  
    private Builder() {  
    }
  
    public ExchangeComponent build() {  
      // Both values are required; a missing one throws IllegalStateException before any provider
      // is wired.
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerExchangeComponent(this);
    }
  
    public Builder activityModule(ActivityModule activityModule) {  
      // A null argument is rejected at once with a NullPointerException, so build never meets a
      // null that was passed in explicitly.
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

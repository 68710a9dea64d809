/*
 * Builds the object graph for the exchange-history screen. The builder collects an AppComponent
 * and an ActivityModule, initialize wires the providers, and inject fills the activity's presenter
 * and adapter fields. The api and cache providers call AppComponent on every get, and the
 * presenter factory takes both of them. The activity injector combines the presenter and adapter
 * providers with a no-op base-class injector. None of these providers keeps its result, so each
 * inject call builds a new presenter and a new adapter.
 */
package com.zennetro.kay.youchat.ui.income.exchangehistory.component;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.income.exchangehistory.presenter.ExchangeHistoryPresenter;
import com.zennetro.kay.youchat.ui.income.exchangehistory.presenter.ExchangeHistoryPresenter_Factory;
import com.zennetro.kay.youchat.ui.income.exchangehistory.view.ConvertHistoryAdapter;
import com.zennetro.kay.youchat.ui.income.exchangehistory.view.ConvertHistoryAdapter_Factory;
import com.zennetro.kay.youchat.ui.income.exchangehistory.view.ExchangeHistoryActivity;
import com.zennetro.kay.youchat.ui.income.exchangehistory.view.ExchangeHistoryActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerExchangeHistoryComponent implements ExchangeHistoryComponent {
  private MembersInjector<ExchangeHistoryActivity> activityMembersInjector;

  private Provider<ExchangeHistoryPresenter> presenterProvider;

  private Provider<YouChatApi> apiProvider;

  private Provider<RealmManager> cacheProvider;

  private Provider<ConvertHistoryAdapter> adapterProvider;

  /**
   * Reachable only through Builder.build, which has already checked that both dependencies were
   * set.
   */
  private DaggerExchangeHistoryComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: create receives the current field values, so apiProvider and cacheProvider
   * must be assigned before the presenter factory is built, and presenterProvider and
   * adapterProvider before the activity injector.
   */
  private void initialize(final Builder builder) {

    this.apiProvider =
        new Factory<YouChatApi>() {
          // Copies the builder's AppComponent when this provider is created, so later changes to
          // the builder do not reach it.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public YouChatApi get() {
            YouChatApi api = appComponent.getRepository();
            // A null from getRepository fails here, while inject is building the presenter,
            // instead of later inside the presenter.
            if (api == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return api;
          }
        };

    this.cacheProvider =
        new Factory<RealmManager>() {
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

    this.presenterProvider = ExchangeHistoryPresenter_Factory.create(apiProvider, cacheProvider);

    // The adapter has nothing to inject, so its factory gets a no-op injector and get effectively
    // just runs the constructor.
    this.adapterProvider =
        ConvertHistoryAdapter_Factory.create(MembersInjectors.<ConvertHistoryAdapter>noOp());

    // BaseActivity gets a no-op injector, so the only activity fields this sets are presenter and
    // adapter.
    this.activityMembersInjector =
        ExchangeHistoryActivity_MembersInjector.create(
            MembersInjectors.<BaseActivity>noOp(), presenterProvider, adapterProvider);
  }

  @Override
  public void inject(ExchangeHistoryActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both setters must have been called; if either was not, build throws IllegalStateException.
     */
    public ExchangeHistoryComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerExchangeHistoryComponent(this);
    }

    /**
     * Null is rejected at once with NullPointerException, so the checks in build only catch a
     * setter that was never called.
     */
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

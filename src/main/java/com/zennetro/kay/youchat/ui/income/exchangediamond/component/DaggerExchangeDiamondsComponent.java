/*
 * Wires up the exchange-diamonds screen. A builder takes the app-level component and the activity
 * module, and `initialize` turns them into a chain of providers. The API and Realm helper
 * providers read from the app component on each `get`, the presenter provider builds a presenter
 * from those two, and the members injector puts that presenter on the activity. Callers must set
 * both builder values, call `build`, then call `inject` with the activity.
 */
package com.zennetro.kay.youchat.ui.income.exchangediamond.component;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.income.exchangediamond.presenter.ExchangeDiamondsPresenter;
import com.zennetro.kay.youchat.ui.income.exchangediamond.presenter.ExchangeDiamondsPresenter_Factory;
import com.zennetro.kay.youchat.ui.income.exchangediamond.view.ExchangeDiamondsActivity;
import com.zennetro.kay.youchat.ui.income.exchangediamond.view.ExchangeDiamondsActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerExchangeDiamondsComponent implements ExchangeDiamondsComponent {
  private Provider<YouChatApi> apiServiceProvider;

  private Provider<RealmManager> dbHelperProvider;

  private Provider<ExchangeDiamondsPresenter> presenterProvider;

  private MembersInjector<ExchangeDiamondsActivity> activityMembersInjector;

  private DaggerExchangeDiamondsComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Each `get` asks the app component again rather than caching the result. A null result
    // becomes a NullPointerException, so this provider never hands the presenter a null API.
    this.apiServiceProvider =
        new Factory<YouChatApi>() {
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

    // Same pattern for the Realm helper, which comes from the app component's cache accessor.
    this.dbHelperProvider =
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

    // The presenter factory calls both providers above on every `get`, so each injection gets its
    // own presenter.
    this.presenterProvider =
        ExchangeDiamondsPresenter_Factory.create(apiServiceProvider, dbHelperProvider);

    // BaseActivity gets a no-op injector, so injection sets only the activity's presenter field.
    this.activityMembersInjector =
        ExchangeDiamondsActivity_MembersInjector.create(
            MembersInjectors.<BaseActivity>noOp(), presenterProvider);
  }

  @Override
  public void inject(ExchangeDiamondsActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both values must have been set through their setters; if either was skipped, `build` throws
     * IllegalStateException before any provider is created.
     */
    public ExchangeDiamondsComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerExchangeDiamondsComponent(this);
    }

    /**
     * Rejects null at the setter, so a bad argument fails where it was passed rather than later in
     * `build`.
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

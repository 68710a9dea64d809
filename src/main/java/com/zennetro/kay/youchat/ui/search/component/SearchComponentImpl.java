/*
 * Implements SearchComponent with explicit providers. Two factories pull the API client and the
 * local Realm store from the AppComponent. SearchPresenterFactory combines them into a presenter
 * provider, and a members injector uses that provider to fill SearchActivity. Callers go through
 * builder(), set both the AppComponent and the ActivityModule, then call build() and inject(). All
 * wiring happens once in the constructor, but each provider resolves its value on every get().
 */
package com.zennetro.kay.youchat.ui.search.component;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.search.presenter.SearchPresenter;
import com.zennetro.kay.youchat.ui.search.presenter.SearchPresenterFactory;
import com.zennetro.kay.youchat.ui.search.view.SearchActivity;
import com.zennetro.kay.youchat.ui.search.view.SearchActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SearchComponentImpl implements SearchComponent {
  private Provider<SearchPresenter> presenterProvider;

  private Provider<YouChatApi> dataManagerProvider;

  private Provider<RealmManager> dataStoreProvider;

  private MembersInjector<SearchActivity> membersInjector;

  private SearchComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Asks the AppComponent for its repository on every get(). A null result is rejected with a
    // NullPointerException rather than reaching the presenter.
    this.dataManagerProvider =
        new Factory<YouChatApi>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public YouChatApi get() {
            YouChatApi dataManager = appComponent.getRepository();
            if (dataManager == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return dataManager;
          }
        };

    // Same pattern for the local store: each get() calls getCache() and refuses null.
    this.dataStoreProvider =
        new Factory<RealmManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public RealmManager get() {
            RealmManager dataStore = appComponent.getCache();
            if (dataStore == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return dataStore;
          }
        };

    // The factory stores both providers and calls them only when a presenter is requested, so the
    // AppComponent is queried at injection time, not here.
    this.presenterProvider =
        SearchPresenterFactory.create(dataManagerProvider, dataStoreProvider);

    // A no-op base injector means nothing is injected into BaseActivity fields; only the presenter
    // field is set.
    this.membersInjector = SearchActivity_MembersInjector.create(MembersInjectors.<BaseActivity>noOp(), presenterProvider);
  }

  @Override
  public void inject(SearchActivity searchUserActivity) {
    membersInjector.injectMembers(searchUserActivity);
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both dependencies are required. Calling build() before setting either throws
     * IllegalStateException, while passing null to a setter throws NullPointerException earlier.
     */
    public SearchComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new SearchComponentImpl(this);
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

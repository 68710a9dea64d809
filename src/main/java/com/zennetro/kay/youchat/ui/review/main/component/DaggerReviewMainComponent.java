/*
 * Builds the injector for ReviewMainActivity on top of an AppComponent. The Builder needs both an
 * ActivityModule and an AppComponent before build succeeds. initialize wraps the AppComponent's
 * getRepository and getCache calls in providers and passes them to
 * ReviewMainActivity_MembersInjector. inject runs that injector, and each provider call asks the
 * AppComponent again rather than caching the result.
 */
package com.zennetro.kay.youchat.ui.review.main.component;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.review.main.view.ReviewMainActivity;
import com.zennetro.kay.youchat.ui.review.main.view.ReviewMainActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerReviewMainComponent implements ReviewMainComponent {
  private Provider<YouChatApi> apiProvider;
  private Provider<RealmManager> dbProvider;
  private MembersInjector<ReviewMainActivity> activityMembersInjector;

  private DaggerReviewMainComponent(Builder builder) {
    // This check only runs when JVM assertions are enabled.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.apiProvider =
        new Factory<YouChatApi>() {
          // The AppComponent is captured when the factory is created, so later changes to the
          // builder do not reach it.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public YouChatApi get() {
            return provideApi();
          }

          public YouChatApi provideApi() {
            YouChatApi provided = appComponent.getRepository();
            // A null from the AppComponent is rejected here, so injection never leaves apiService
            // null through this path.
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    this.dbProvider =
        new Factory<RealmManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public RealmManager get() {
            return provideRealm();
          }

          public RealmManager provideRealm() {
            RealmManager provided = appComponent.getCache();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // The parent injector is a no-op, so BaseActivity gets nothing from this component; only
    // apiService and dbHelper are set.
    this.activityMembersInjector =
        ReviewMainActivity_MembersInjector.create(
            MembersInjectors.noOp(), this.apiProvider, this.dbProvider);
  }

  @Override
  public void inject(ReviewMainActivity reviewMainActivity) {
    activityMembersInjector.injectMembers(reviewMainActivity);
  }

  public static final class Builder {
    private ActivityModule activityModule;
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both dependencies are checked here because the setters only reject null, not omission.
     * activityModule is required even though initialize never reads it.
     */
    public ReviewMainComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerReviewMainComponent(this);
    }

    /**
     * Null is refused at once, so the failure points at the caller that passed it rather than at
     * build.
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

/*
 * Dagger-style implementation of ActivityComponent. The Builder must be given both an
 * ActivityModule and an AppComponent before build succeeds. The private constructor then runs
 * initialize, which wraps the module's activity factory in a ScopedProvider, so one component
 * instance hands out a single cached Activity value.
 */
package com.zennetro.kay.youchat.injector.component;

import android.app.Activity;

import com.zennetro.kay.youchat.injector.module.ActivityProviderFactory;
import com.zennetro.kay.youchat.injector.module.ActivityModule;

import dagger.internal.ScopedProvider;
import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {
  private Provider<Activity> activityContext;

  private DaggerActivityComponent(Builder builder) {
    // Only Builder.build calls this private constructor, passing itself, so builder is non-null
    // here.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(Builder builder) {
    this.activityContext = ScopedProvider.create(ActivityProviderFactory.create(builder.activityModule));
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public ActivityComponent build() {
      // Unset dependencies fail at build with IllegalStateException, whereas the setters below
      // reject an explicit null with NullPointerException.
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerActivityComponent(this);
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

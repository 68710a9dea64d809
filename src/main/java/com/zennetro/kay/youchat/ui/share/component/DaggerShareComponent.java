package com.zennetro.kay.youchat.ui.share.component;

import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.share.presenter.SharePresenter;
import com.zennetro.kay.youchat.ui.share.presenter.SharePresenter_Factory;
import com.zennetro.kay.youchat.ui.share.view.ShareActivity;
import com.zennetro.kay.youchat.ui.share.view.ShareActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Builds ShareActivity's presenter. SharePresenter is activity-scoped, so one component hands out
 * one presenter.
 */
public final class DaggerShareComponent implements ShareComponent {
  private Provider<SharePresenter> sharePresenterProvider;
  private MembersInjector<ShareActivity> shareActivityMembersInjector;

  private DaggerShareComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.sharePresenterProvider = ScopedProvider.create(SharePresenter_Factory.create());

    // The parent injection is a no-op, so only the presenter field is filled.
    this.shareActivityMembersInjector =
        ShareActivity_MembersInjector.create(MembersInjectors.noOp(), sharePresenterProvider);
  }

  @Override
  public void inject(ShareActivity shareActivity) {
    shareActivityMembersInjector.injectMembers(shareActivity);
  }

  public static final class Builder {
    private ActivityModule activityModule;
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both parts must be set. A missing one makes build throw IllegalStateException.
     */
    public ShareComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerShareComponent(this);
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

/*
 * Builds the injector for AlbumsActivity in a fixed order. A caller gets a Builder from builder(),
 * sets activityModule and appComponent, then calls build(), which runs initialize once. inject
 * hands the activity to the members injector, which reads the presenter from the scoped provider.
 */
package com.zennetro.kay.youchat.ui.albums.component;

import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.albums.presenter.AlbumsPresenter;
import com.zennetro.kay.youchat.ui.albums.presenter.AlbumsPresenter_Factory;
import com.zennetro.kay.youchat.ui.albums.view.AlbumsActivity;
import com.zennetro.kay.youchat.ui.albums.view.AlbumsActivityInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Wires AlbumsActivity: one AlbumsPresenter per component, set on the activity's presenter field.
 */
public final class DaggerAlbumsComponent implements AlbumsComponent {
  private Provider<AlbumsPresenter> presenterProvider;
  private MembersInjector<AlbumsActivity> albumsActivityMembersInjector;

  private DaggerAlbumsComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // ScopedProvider keeps the first presenter the factory makes and returns it on every later
    // get, so calling inject twice on one component gives both activities the same instance.
    this.presenterProvider = ScopedProvider.create(AlbumsPresenter_Factory.create());
    // No superclass members are injected; only the presenter field is set.
    this.albumsActivityMembersInjector =
        AlbumsActivityInjector.create(MembersInjectors.<BaseActivity>noOp(), presenterProvider);
  }

  @Override
  public void inject(AlbumsActivity activity) {
    albumsActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ActivityModule activityModule;
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both parts must be set before build; a missing one throws IllegalStateException here rather
     * than failing later during inject.
     */
    public AlbumsComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerAlbumsComponent(this);
    }

    /**
     * A null argument throws NullPointerException at once, so the checks in build only catch a
     * setter that was never called.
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

/*
 * Dagger component for the settings screens. initialize wraps the AppComponent's repository and
 * cache getters as providers and feeds them to a SettingsPresenter factory. That presenter
 * provider is shared by the injectors for the settings activity and the black list, settings and
 * privacy fragments. The Builder must receive both an AppComponent and an ActivityModule before
 * build succeeds, and each inject method only delegates to the injector prepared here.
 */
package com.zennetro.kay.youchat.ui.settings.injection;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.settings.data.SettingsPresenter;
import com.zennetro.kay.youchat.ui.settings.data.SettingsPresenterFactory;
import com.zennetro.kay.youchat.ui.settings.view.AboutUsFragment;
import com.zennetro.kay.youchat.ui.settings.view.BlackListFragment;
import com.zennetro.kay.youchat.ui.settings.view.BlackListFragment_MembersInjector;
import com.zennetro.kay.youchat.ui.settings.view.PrivacyFragment;
import com.zennetro.kay.youchat.ui.settings.view.PrivacyFragment_MembersInjector;
import com.zennetro.kay.youchat.ui.settings.view.SettingsActivity;
import com.zennetro.kay.youchat.ui.settings.view.SettingsActivity_MembersInjector;
import com.zennetro.kay.youchat.ui.settings.view.SettingsFragment;
import com.zennetro.kay.youchat.ui.settings.view.SettingsFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class DaggerSettingsComponent implements SettingsComponent {
  private MembersInjector<PrivacyFragment> privacyFragmentInjector;

  private MembersInjector<SettingsActivity> settingsActivityInjector;

  private MembersInjector<BlackListFragment> blackListFragmentInjector;

  private Provider<SettingsPresenter> settingsRepositoryProvider;

  private MembersInjector<SettingsFragment> settingsFragmentInjector;

  private Provider<YouChatApi> appDataManagerProvider;

  private Provider<RealmManager> libraryProvider;

  /**
   * Private so that components are only made through Builder.build, which has already checked both
   * dependencies.
   */
  private DaggerSettingsComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each get asks the AppComponent again; this provider stores nothing itself.
    this.appDataManagerProvider = new Factory<YouChatApi>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public YouChatApi get() {
        return getApi();
      }
      public YouChatApi getApi() {
        YouChatApi api = appComponent.getRepository();
        // A null from the parent component is turned into an immediate NullPointerException
        // instead of being injected.
        if (api == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return api;
      }
    };

    // Same pattern as the API provider, but for the RealmManager cache.
    this.libraryProvider = new Factory<RealmManager>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public RealmManager get() {
        return getCacheInstance();
      }
      public RealmManager getCacheInstance() {
        RealmManager cache = appComponent.getCache();
        if (cache == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return cache;
      }
    };

    // Must come after both providers above, since the factory captures them; each presenter
    // request passes through whatever the factory does with the API and cache providers.
    this.settingsRepositoryProvider =
        SettingsPresenterFactory.create(appDataManagerProvider, libraryProvider);

    // MembersInjectors.noOp() is used as the superclass injector, so no base class fields are
    // injected for these screens.
    this.settingsActivityInjector =
        SettingsActivity_MembersInjector.create(
            MembersInjectors.noOp(), settingsRepositoryProvider);

    this.blackListFragmentInjector =
        BlackListFragment_MembersInjector.create(
            MembersInjectors.noOp(), settingsRepositoryProvider);

    this.settingsFragmentInjector =
        SettingsFragment_MembersInjector.create(
            MembersInjectors.noOp(), settingsRepositoryProvider);

    this.privacyFragmentInjector =
        PrivacyFragment_MembersInjector.create(
            MembersInjectors.noOp(), settingsRepositoryProvider);
  }

  @Override
  public void injectSettingsActivity(SettingsActivity activity) {
    settingsActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectBlackList(BlackListFragment fragment) {
    blackListFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectSettings(SettingsFragment fragment) {
    settingsFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectAboutUs(AboutUsFragment fragment) {
    // The about screen has no injected fields, so a no-op injector is applied directly.
    MembersInjectors.<AboutUsFragment>noOp().injectMembers(fragment);
  }

  @Override
  public void injectPrivacy(PrivacyFragment fragment) {
    privacyFragmentInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private ActivityModule activityModule;

    private Builder() {}

    /**
     * Throws IllegalStateException if either dependency is missing; the module is checked first.
     */
    public SettingsComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerSettingsComponent(this);
    }

    public Builder setActivityModule(ActivityModule activityModule) {
      // Null is rejected at set time with a NullPointerException rather than at build time.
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

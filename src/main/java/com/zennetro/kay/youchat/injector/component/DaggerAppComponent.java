/*
 * Dagger-style implementation of AppComponent that wires every provider and members injector once,
 * in initialize, and then serves each inject and getter call from those fields. The Builder
 * requires an AppModule and always supplies a default NetworkModule. Context, HTTP client, Realm
 * cache, device info and both API services are wrapped in ScopedProvider, so each is created at
 * most once per component. The members injectors pass those shared providers into the application,
 * the managers and the message activity when inject is called.
 */
package com.zennetro.kay.youchat.injector.component;

import android.content.Context;

import okhttp3.OkHttpClient;

import com.solriren.library.DeviceInfo;
import com.solriren.library.database.RealmManager;
import com.solriren.library.payment.PayApi;
import com.solriren.library.payment.PaymentManager;
import com.solriren.library.payment.PaymentManagerMembersInjector;
import com.zennetro.kay.youchat.YouChatApplication;
import com.zennetro.kay.youchat.YouChatApplicationMembersInjector;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.injector.module.AppContextFactory;
import com.zennetro.kay.youchat.injector.module.AppModule;
import com.zennetro.kay.youchat.injector.module.AppServiceFactory;
import com.zennetro.kay.youchat.injector.module.CoreFactory;
import com.zennetro.kay.youchat.injector.module.HelperFactory;
import com.zennetro.kay.youchat.injector.module.HttpClientFactory;
import com.zennetro.kay.youchat.injector.module.LibraryServiceFactory;
import com.zennetro.kay.youchat.injector.module.NetworkModule;
import com.zennetro.kay.youchat.thirdplatform.netease.NetEaseManager;
import com.zennetro.kay.youchat.thirdplatform.netease.NetEaseManagerMembersInjector;
import com.zennetro.kay.youchat.thirdplatform.unicorn.UnicornManager;
import com.zennetro.kay.youchat.thirdplatform.unicorn.UnicornManager_MembersInjector;
import com.zennetro.kay.youchat.ui.sendmessage.GiftPagerAdapter;
import com.zennetro.kay.youchat.ui.sendmessage.GiftPagerAdapterFactory;
import com.zennetro.kay.youchat.ui.sendmessage.GiftPagerAdapterMembersInjector;
import com.zennetro.kay.youchat.ui.sendmessage.StartMessageActivity;
import com.zennetro.kay.youchat.ui.sendmessage.StartMessageActivityMembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Each field is assigned once in initialize. Providers wrapped in ScopedProvider return the same
   * instance for the life of this component.
   */
  private Provider<Context> context;

  private Provider<OkHttpClient> okHttpClient;

  private Provider<RealmManager> cache;

  private Provider<PayApi> helperProvider;

  private MembersInjector<YouChatApplication> applicationMembersInjector;

  private Provider<DeviceInfo> preferences;

  private Provider<YouChatApi> repository;

  private MembersInjector<NetEaseManager> platformMembersInjector;

  /**
   * Holds the GiftPagerAdapter members injector from which sendMessagePresenterProvider is built.
   */
  private MembersInjector<GiftPagerAdapter> sendMessagePresenterFactory;

  private Provider<GiftPagerAdapter> sendMessagePresenterProvider;

  private MembersInjector<StartMessageActivity> startMessageMembersInjector;

  private MembersInjector<UnicornManager> unicornMembersInjector;

  private MembersInjector<PaymentManager> baseMembersInjector;

  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because each provider must exist before it is passed to a factory. context comes
   * first since the HTTP client, cache and device-info factories take it. preferences and
   * okHttpClient are created before repository and helperProvider, which both take them.
   */
  private void initialize(Builder builder) {
    this.context = ScopedProvider.create(AppContextFactory.create(builder.appModule));
    this.okHttpClient = ScopedProvider.create(HttpClientFactory.create(builder.appModule, context));
    this.cache = ScopedProvider.create(HelperFactory.create(builder.appModule, context));
    // MembersInjectors.noOp() as the first argument means no superclass fields are injected. The
    // application receives only the HTTP client and cache providers.
    this.applicationMembersInjector = YouChatApplicationMembersInjector.create(MembersInjectors.noOp(), okHttpClient, cache);
    this.preferences = ScopedProvider.create(CoreFactory.create(builder.appModule, context));
    this.repository = ScopedProvider.create(AppServiceFactory.create(builder.networkModule, preferences, okHttpClient));
    this.platformMembersInjector = NetEaseManagerMembersInjector.create(cache, repository);
    // This injector must exist before the next line, because GiftPagerAdapterFactory is created
    // from it.
    this.sendMessagePresenterFactory = GiftPagerAdapterMembersInjector.create(MembersInjectors.noOp(), cache);
    // Not wrapped in ScopedProvider, so this component does not cache the adapter this provider
    // returns.
    this.sendMessagePresenterProvider = GiftPagerAdapterFactory.create(sendMessagePresenterFactory);
    // The activity receives the repository, the cache and the unscoped adapter provider, so it
    // obtains adapters through that provider rather than a shared instance.
    this.startMessageMembersInjector = StartMessageActivityMembersInjector.create(MembersInjectors.noOp(), repository, cache, sendMessagePresenterProvider);
    this.unicornMembersInjector = UnicornManager_MembersInjector.create(cache);
    this.baseMembersInjector = PaymentManagerMembersInjector.create(cache);
    this.helperProvider = ScopedProvider.create(LibraryServiceFactory.create(builder.networkModule, preferences, okHttpClient));
  }

  @Override
  public Context getContext() {
    // The getters read scoped providers, so repeated calls return the same Context, repository,
    // device info and cache.
    return context.get();
  }

  /**
   * Fields are set on the instance passed in; the instance itself is not created here.
   */
  @Override
  public void inject(YouChatApplication application) {
    applicationMembersInjector.injectMembers(application);
  }

  @Override
  public void inject(NetEaseManager manager) {
    platformMembersInjector.injectMembers(manager);
  }

  @Override
  public void inject(StartMessageActivity activity) {
    startMessageMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(UnicornManager manager) {
    unicornMembersInjector.injectMembers(manager);
  }

  @Override
  public YouChatApi getRepository() {
    return repository.get();
  }

  @Override
  public DeviceInfo getPreferences() {
    return preferences.get();
  }

  @Override
  public RealmManager getCache() {
    return cache.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private Builder() {
    }

    public AppComponent build() {
      // appModule has no default, so forgetting to set it fails here rather than inside
      // initialize.
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      // The builder has no setter for networkModule, so build always creates a fresh default
      // NetworkModule.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // A null argument is rejected immediately with NullPointerException, separately from the
      // unset check in build.
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }
  }
}

/*
 * Fills YouChatApplication's injected fields. injectMembers first runs the Application-level
 * injector, then assigns apiService and dataStore from their providers. create is the static
 * factory that wires the three collaborators together.
 */
package com.zennetro.kay.youchat;

import android.app.Application;

import okhttp3.OkHttpClient;

import com.solriren.library.database.RealmManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YouChatApplicationMembersInjector 
implements MembersInjector<YouChatApplication> {
  private final MembersInjector<Application> applicationInjector;
  private final Provider<OkHttpClient> apiServiceProvider;
  private final Provider<RealmManager> dataStoreProvider;

  public YouChatApplicationMembersInjector(MembersInjector<Application> applicationInjector,
      Provider<OkHttpClient> apiServiceProvider,
      Provider<RealmManager> dataStoreProvider) {  
    // These null checks run only when assertions are enabled.
    assert applicationInjector != null;
    this.applicationInjector = applicationInjector;  
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;  
    assert dataStoreProvider != null;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public void injectMembers(YouChatApplication instance) {  
    // Rejects null explicitly instead of failing partway through injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    applicationInjector.injectMembers(instance);
    // Each injection calls get() again; whether that returns a shared instance or a new one
    // depends on the provider.
    instance.apiService = apiServiceProvider.get();
    instance.dataStore = dataStoreProvider.get();
  }

  public static MembersInjector<YouChatApplication> create(
      MembersInjector<Application> applicationInjector,
      Provider<OkHttpClient> apiServiceProvider,
      Provider<RealmManager> dataStoreProvider) {  
    return new YouChatApplicationMembersInjector(applicationInjector, apiServiceProvider, dataStoreProvider);
  }
}

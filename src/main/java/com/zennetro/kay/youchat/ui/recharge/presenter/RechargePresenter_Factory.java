/*
 * Dagger factory that builds a new RechargePresenter on each get(), pulling the api and
 * RealmManager from its providers every time; the static create method is how
 * DaggerRechargeComponent obtains it.
 */
package com.zennetro.kay.youchat.ui.recharge.presenter;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RechargePresenter_Factory implements Factory<RechargePresenter> {
  private final Provider<YouChatApi> apiProvider;
  
  private final Provider<RealmManager> dataManagerProvider;
  
  public RechargePresenter_Factory(
      Provider<YouChatApi> apiProvider,
      Provider<RealmManager> dataManagerProvider) {  
    // These asserts only run when JVM assertions are enabled; otherwise a null provider fails only
    // when get() is called.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }
  
  @Override
  public RechargePresenter get() {  
    return new RechargePresenter(apiProvider.get(), dataManagerProvider.get());
  }
  
  public static Factory<RechargePresenter> create(
      Provider<YouChatApi> apiProvider,
      Provider<RealmManager> dataManagerProvider) {  
    return new RechargePresenter_Factory(apiProvider, dataManagerProvider);
  }
}

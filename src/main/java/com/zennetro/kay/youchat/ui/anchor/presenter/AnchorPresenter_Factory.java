/*
 * Creates AnchorPresenter instances from four providers, reading each dependency at the moment
 * get() is called.
 */
package com.zennetro.kay.youchat.ui.anchor.presenter;

import android.app.Activity;

import com.solriren.library.DeviceInfo;
import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnchorPresenter_Factory implements Factory<AnchorPresenter> {
  private final Provider<YouChatApi> apiProvider;

  private final Provider<RealmManager> realmProvider;

  private final Provider<DeviceInfo> deviceInfoProvider;

  private final Provider<Activity> activityProvider;

  /**
   * The asserts check for null providers only when assertions are enabled; otherwise a null
   * surfaces later as a NullPointerException in get().
   */
  public AnchorPresenter_Factory(
      Provider<YouChatApi> apiProvider,
      Provider<RealmManager> realmProvider,
      Provider<DeviceInfo> deviceInfoProvider,
      Provider<Activity> activityProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert realmProvider != null;
    this.realmProvider = realmProvider;
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  /**
   * Each call builds a new presenter, pulling api, realm, device info and activity in that order.
   * Any caching, such as the ScopedProvider wrap in DaggerAnchorComponent, has to happen outside
   * this factory.
   */
  @Override
  public AnchorPresenter get() {
    return new AnchorPresenter(
        apiProvider.get(),
        realmProvider.get(),
        deviceInfoProvider.get(),
        activityProvider.get());
  }

  /**
   * This static entry point is used by the components and adds no checks beyond the constructor's.
   */
  public static Factory<AnchorPresenter> create(
      Provider<YouChatApi> apiProvider,
      Provider<RealmManager> realmProvider,
      Provider<DeviceInfo> deviceInfoProvider,
      Provider<Activity> activityProvider) {
    return new AnchorPresenter_Factory(apiProvider, realmProvider, deviceInfoProvider, activityProvider);
  }
}

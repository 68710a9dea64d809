/*
 * Dagger factory that builds a new BindPhonePresenter on each get call, pulling every constructor
 * argument from its Provider at that moment. The constructor's asserts reject null providers only
 * when Java assertions are enabled. create is a static shorthand for the constructor.
 */
package com.zennetro.kay.youchat.ui.bindphone.presenter;

import android.app.Activity;

import com.solriren.library.DeviceInfo;
import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BindPhonePresenter_Factory implements Factory<BindPhonePresenter> {
    private final Provider<YouChatApi> accountApiProvider;

    private final Provider<RealmManager> sessionStoreProvider;

    private final Provider<DeviceInfo> deviceInfoProvider;

    private final Provider<Activity> activityProvider;

    public BindPhonePresenter_Factory(
            Provider<YouChatApi> accountApiProvider,
            Provider<RealmManager> sessionStoreProvider,
            Provider<DeviceInfo> deviceInfoProvider,
            Provider<Activity> activityProvider) {
        // These checks run only with assertions enabled. Without them, a null provider shows up
        // later as a NullPointerException inside get.
        assert accountApiProvider != null;
        this.accountApiProvider = accountApiProvider;
        assert sessionStoreProvider != null;
        this.sessionStoreProvider = sessionStoreProvider;
        assert deviceInfoProvider != null;
        this.deviceInfoProvider = deviceInfoProvider;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public BindPhonePresenter get() {
        // Every call constructs a new presenter and calls get on each of the four providers, in
        // the order the constructor takes them.
        return new BindPhonePresenter(accountApiProvider.get(), sessionStoreProvider.get(), deviceInfoProvider.get(),activityProvider.get());
    }

    /**
     * Static equivalent of the constructor, taking the same four providers.
     */
    public static Factory<BindPhonePresenter> create(
            Provider<YouChatApi> accountApiProvider,
            Provider<RealmManager> sessionStoreProvider,
            Provider<DeviceInfo> deviceInfoProvider,
            Provider<Activity> activityProvider) {
        return new BindPhonePresenter_Factory(accountApiProvider, sessionStoreProvider, deviceInfoProvider,activityProvider);
    }
}

/*
 * Singleton Dagger component assembled from AppModule and NetworkModule. Its inject methods fill
 * fields of the application, the two third-platform managers and the message activity. Its getters
 * expose the shared context, API repository, device info and Realm cache to components that depend
 * on it, such as ActivityComponent.
 */
package com.zennetro.kay.youchat.injector.component;

import android.content.Context;

import com.solriren.library.DeviceInfo;
import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.YouChatApplication;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.injector.module.AppModule;
import com.zennetro.kay.youchat.injector.module.NetworkModule;
import com.zennetro.kay.youchat.thirdplatform.netease.NetEaseManager;
import com.zennetro.kay.youchat.thirdplatform.unicorn.UnicornManager;
import com.zennetro.kay.youchat.ui.sendmessage.StartMessageActivity;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, NetworkModule.class})
public interface AppComponent {
    /**
     * inject application
     */
    void inject(YouChatApplication application);
    void inject(NetEaseManager manager);
    void inject(StartMessageActivity activity);
    void inject(UnicornManager manager);


    // Dependent components can reach only what these provision methods return.
    Context getContext();

    YouChatApi getRepository();//repository

    DeviceInfo getPreferences();

    RealmManager getCache();
}

/*
 * Dagger component declaration, scoped to an activity, that takes its YouChatApi and RealmManager
 * from AppComponent and injects RechageActivity.
 */
package com.zennetro.kay.youchat.ui.recharge.component;

import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.recharge.view.RechageActivity;

import dagger.Component;

@ActivityScope
@Component(
        dependencies = AppComponent.class,
        modules = {ActivityModule.class}
)
public interface RechargeComponent {
    void inject(RechageActivity rechageActivity);
}

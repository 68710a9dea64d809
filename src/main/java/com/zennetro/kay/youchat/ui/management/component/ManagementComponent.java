/*
 * Declares the activity-scoped Dagger component for the management screen: it depends on
 * AppComponent, uses ActivityModule, and injects a Management activity's fields.
 */
package com.zennetro.kay.youchat.ui.management.component;

import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.management.view.Management;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ManagementComponent {
    void inject(Management management);
}

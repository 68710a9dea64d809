/*
 * Declares the activity-scoped injector for the edit screen. It depends on AppComponent for shared
 * services, installs ActivityModule, and has a single entry point that fills an EditActivity's
 * fields.
 */
package com.zennetro.kay.youchat.ui.edit.component;

import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.edit.view.EditActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface EditComponent {
    void inject(EditActivity editActivity);
}

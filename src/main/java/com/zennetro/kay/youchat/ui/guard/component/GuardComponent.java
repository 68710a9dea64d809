/*
 * Declares the activity-scoped Dagger component for the guard screen; it takes its API and storage
 * objects from AppComponent and injects GuardActivity.
 */
package com.zennetro.kay.youchat.ui.guard.component;

import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.guard.view.GuardActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = {AppComponent.class}, modules = {ActivityModule.class})
public interface GuardComponent {

    void inject(GuardActivity activity);
}

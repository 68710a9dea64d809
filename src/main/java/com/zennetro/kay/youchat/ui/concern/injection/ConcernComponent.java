/*
 * Declares the activity-scoped Dagger component that draws on AppComponent's bindings and
 * ActivityModule, and exposes one method that fills a ConcernActivity's injected fields.
 */
package com.zennetro.kay.youchat.ui.concern.injection;

import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.concern.view.ConcernActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ConcernComponent {

    void inject(ConcernActivity concernActivity);
}

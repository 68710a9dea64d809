/*
 * Declares the activity-scoped injector for OtherActivity and OtherActivityNew, built on the
 * objects AppComponent exposes plus ActivityModule; each inject method fills in the given
 * activity's members.
 */
package com.zennetro.kay.youchat.ui.other.di;

import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.other.view.OtherActivity;
import com.zennetro.kay.youchat.ui.other.view.OtherActivityNew;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface OtherComponent {
    void inject(OtherActivity otherActivity);

    void inject(OtherActivityNew otherActivityNew);
}

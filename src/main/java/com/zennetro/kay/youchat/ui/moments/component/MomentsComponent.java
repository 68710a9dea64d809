/*
 * Declares the activity-scoped component that injects BrateDexMemontsActivity and
 * MomentsDetailActivity. It depends on AppComponent for shared services and lists ActivityModule
 * as its module. DaggerMomentsComponent implements it and is created through its Builder.
 */
package com.zennetro.kay.youchat.ui.moments.component;

import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.moments.view.MomentsDetailActivity;
import com.zennetro.kay.youchat.ui.moments.view.BrateDexMemontsActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface MomentsComponent {
    void injectBrateDexMemonts(BrateDexMemontsActivity activity);
    void injectMomentsDetail(MomentsDetailActivity activity);
}

/*
 * Declares the activity-scoped injector for ReviewMainActivity. It uses ActivityModule and depends
 * on AppComponent for the api and cache objects that inject places into the activity.
 */
package com.zennetro.kay.youchat.ui.review.main.component;

import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.review.main.view.ReviewMainActivity;

import dagger.Component;

@ActivityScope
@Component(modules = ActivityModule.class, dependencies = AppComponent.class)
public interface ReviewMainComponent {
    void inject(ReviewMainActivity reviewMainActivity);
}

/*
 * Declares the Dagger component for the search screen: activity-scoped, built on AppComponent and
 * ActivityModule, and able to inject a SearchActivity's fields.
 */
package com.zennetro.kay.youchat.ui.search.component;

import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.search.view.SearchActivity;

import dagger.Component;

@ActivityScope
@Component(
    dependencies = AppComponent.class,
    modules = ActivityModule.class
)
public interface SearchComponent {
    void inject(SearchActivity activity);
}

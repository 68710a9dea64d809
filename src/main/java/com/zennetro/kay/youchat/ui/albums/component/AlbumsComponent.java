package com.zennetro.kay.youchat.ui.albums.component;

import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.albums.view.AlbumsActivity;

import dagger.Component;

/**
 * Activity-scoped. It needs an AppComponent and an ActivityModule and injects only
 * AlbumsActivity.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface AlbumsComponent {
    void inject(AlbumsActivity activity);
}

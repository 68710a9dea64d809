/*
 * Dagger component definition that takes dependencies from AppComponent and ActivityModule, in
 * activity scope, and fills SuggestActivity's injectable fields through its single inject method.
 */
package com.zennetro.kay.youchat.ui.suggest.di;

import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.suggest.view.SuggestActivity;

import dagger.Component;

@Component(
  dependencies = AppComponent.class,
  modules = ActivityModule.class
)
@ActivityScope
public interface SuggestComponent{
    void inject(SuggestActivity instrument);
}

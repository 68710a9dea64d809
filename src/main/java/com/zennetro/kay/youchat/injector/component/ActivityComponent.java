/*
 * Dagger component marked with ActivityScope. It depends on AppComponent, uses ActivityModule and
 * declares no inject or provision methods.
 */
package com.zennetro.kay.youchat.injector.component;

import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.injector.module.ActivityModule;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {


}

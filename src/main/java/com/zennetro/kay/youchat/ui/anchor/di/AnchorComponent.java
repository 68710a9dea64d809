/*
 * Declares the activity-scoped Dagger component for AnchorActivity, built on AppComponent's
 * bindings plus ActivityModule; its inject method fills the activity's injected members.
 */
package com.zennetro.kay.youchat.ui.anchor.di;

import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.anchor.view.AnchorActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = {ActivityModule.class})
public interface AnchorComponent {
    void inject(AnchorActivity activity);
}

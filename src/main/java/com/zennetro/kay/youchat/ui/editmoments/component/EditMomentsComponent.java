/*
 * Declares the activity-scoped component that depends on AppComponent and uses ActivityModule;
 * inject fills the @Inject fields of EditMomentsActivity, here its presenter.
 */
package com.zennetro.kay.youchat.ui.editmoments.component;

import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.editmoments.view.EditMomentsActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface EditMomentsComponent {
    void inject(EditMomentsActivity activity);
}

/*
 * Declares the activity-scoped Dagger component for the message-details screen: it depends on
 * AppComponent, uses ActivityModule, and its single inject method fills a DetialsMessageActivity's
 * injected fields.
 */
package com.zennetro.kay.youchat.ui.detailsmessage.component;

import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.detailsmessage.view.DetialsMessageActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = {AppComponent.class},modules = {ActivityModule.class})
public interface DetailsMessageComponent {
    void inject(DetialsMessageActivity activity);
}

/*
 * Declares an activity-scoped Dagger component that depends on the app component, uses the
 * activity module, and can inject the exchange-diamonds activity.
 */
package com.zennetro.kay.youchat.ui.income.exchangediamond.component;

import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.income.exchangediamond.view.ExchangeDiamondsActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ExchangeDiamondsComponent {
    void inject(ExchangeDiamondsActivity activity);
}

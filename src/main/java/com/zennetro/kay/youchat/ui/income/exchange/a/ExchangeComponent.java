/*
 * Declares an activity-scoped injector for the ExchangeMoney screen that takes the api and cache
 * from the app component it depends on.
 */
package com.zennetro.kay.youchat.ui.income.exchange.a;

import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.income.exchange.view.ExchangeMoney;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ExchangeComponent {
    void inject(ExchangeMoney dashboardActivity);
}

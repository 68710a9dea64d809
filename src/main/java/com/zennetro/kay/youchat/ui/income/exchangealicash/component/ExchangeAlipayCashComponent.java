/*
 * Declares the Dagger component that injects ExchangeAlipayCashActivity, drawing dependencies from
 * AppComponent and ActivityModule under activity scope; Dagger generates
 * DaggerExchangeAlipayCashComponent from it.
 */
package com.zennetro.kay.youchat.ui.income.exchangealicash.component;

import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.income.exchangealicash.view.ExchangeAlipayCashActivity;

import dagger.Component;

@Component(
    dependencies = AppComponent.class,
    modules = ActivityModule.class
)
@ActivityScope
public interface ExchangeAlipayCashComponent {
    void inject(ExchangeAlipayCashActivity instance);
}

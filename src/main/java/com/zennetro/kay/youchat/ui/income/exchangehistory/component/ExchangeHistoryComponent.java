/*
 * Declares the activity-scoped injector for the exchange-history screen; it takes the api and
 * cache from AppComponent and lists ActivityModule as its module.
 */
package com.zennetro.kay.youchat.ui.income.exchangehistory.component;

import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.income.exchangehistory.view.ExchangeHistoryActivity;

import dagger.Component;

/**
 * 交换记录activity注解类
 */

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ExchangeHistoryComponent {

    void inject(ExchangeHistoryActivity moneyManageActivity);
}

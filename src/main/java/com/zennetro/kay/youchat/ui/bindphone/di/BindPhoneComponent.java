/*
 * Declares an activity-scoped component that combines AppComponent's bindings with ActivityModule;
 * its single inject method fills a BindPhoneActivity's members.
 */
package com.zennetro.kay.youchat.ui.bindphone.di;

import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.bindphone.view.BindPhoneActivity;

import dagger.Component;

/**
 * 绑定手机号页面的Dagger注入相关接口
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface BindPhoneComponent {

    void inject(BindPhoneActivity activity);

}

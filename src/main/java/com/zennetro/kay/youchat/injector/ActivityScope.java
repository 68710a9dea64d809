package com.zennetro.kay.youchat.injector;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * 作用域注解: AppComponent 使用 {@link javax.inject.Singleton}; 其他组件请使用此注解
 */
@Scope
@Retention(RetentionPolicy.RUNTIME) //这里的注解可以通过运行时反射获取
public @interface ActivityScope {
}

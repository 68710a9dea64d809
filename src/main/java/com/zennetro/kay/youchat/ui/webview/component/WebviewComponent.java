/*
 * Dagger component contract for the two web view activities. It depends on AppComponent, includes
 * ActivityModule, is scoped to ActivityScope and exposes one inject method for each activity type.
 */
package com.zennetro.kay.youchat.ui.webview.component;

import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.webview.view.WebViewActivity;
import com.zennetro.kay.youchat.ui.webview.view.XWebViewActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = {ActivityModule.class} )
public interface WebviewComponent {

    void inject(WebViewActivity webViewActivity);

    void inject(XWebViewActivity xWebViewActivity);
}

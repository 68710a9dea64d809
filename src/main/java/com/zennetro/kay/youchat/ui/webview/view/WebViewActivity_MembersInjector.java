/*
 * Fills the injected fields of a WebViewActivity. The base injector handles what BaseActivity
 * declares, and then presenter is set from its provider.
 */
package com.zennetro.kay.youchat.ui.webview.view;

import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.webview.presenter.WebviewPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets WebViewActivity's presenter from the provider, after BaseActivity members go through the base
 * injector.
 */
public final class WebViewActivity_MembersInjector implements MembersInjector<WebViewActivity> {
    private final MembersInjector<BaseActivity> supertypeInjector;

    private final Provider<WebviewPresenter> presenterProvider;

    public WebViewActivity_MembersInjector(
            MembersInjector<BaseActivity> supertypeInjector,
            Provider<WebviewPresenter> presenterProvider) {
        // These asserts run only when assertions are enabled; otherwise a null argument is not
        // caught until injectMembers uses it.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(WebViewActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base members are injected first, so BaseActivity's fields are in place before the
        // subclass field is set.
        supertypeInjector.injectMembers(instance);
        // Whether each call yields a new presenter depends on how the provider is scoped.
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<WebViewActivity> create(
            MembersInjector<BaseActivity> supertypeInjector,
            Provider<WebviewPresenter> presenterProvider) {
        return new WebViewActivity_MembersInjector(supertypeInjector, presenterProvider);
    }
}

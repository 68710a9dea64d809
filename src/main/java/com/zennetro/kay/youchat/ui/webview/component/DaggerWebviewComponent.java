/*
 * Implements WebviewComponent by wiring all providers once at construction. Two adapters pull a
 * RealmManager and a Context from the AppComponent, those feed the WebviewPresenter factory, and
 * that presenter provider feeds the members injectors of the two web view activities. The inject
 * methods only forward to the prepared injector. Construction goes through Builder, whose build
 * requires both an ActivityModule and an AppComponent to have been set.
 */
package com.zennetro.kay.youchat.ui.webview.component;

import android.content.Context;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.webview.presenter.WebviewPresenter;
import com.zennetro.kay.youchat.ui.webview.presenter.WebviewPresenter_Factory;
import com.zennetro.kay.youchat.ui.webview.view.WebViewActivity;
import com.zennetro.kay.youchat.ui.webview.view.WebViewActivity_MembersInjector;
import com.zennetro.kay.youchat.ui.webview.view.XWebViewActivity;
import com.zennetro.kay.youchat.ui.webview.view.XWebViewActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerWebviewComponent implements WebviewComponent {
    private Provider<Context> contextProvider;

    private Provider<RealmManager> getRealmManagerProvider;

    private Provider<WebviewPresenter> webviewPresenterProvider;

    private MembersInjector<WebViewActivity> webViewActivityMembersInjector;

    private MembersInjector<XWebViewActivity> xWebViewActivityMembersInjector;

    private DaggerWebviewComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // Each get calls appComponent.getCache again instead of keeping a result. A null return
        // becomes a NullPointerException at the point of use, not at build time.
        this.getRealmManagerProvider = new Factory<RealmManager>() {
            // The AppComponent reference is copied from the builder when the factory is created,
            // so later changes to the builder do not affect it.
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public RealmManager get() {
                RealmManager realmManager = appComponent.getCache();
                if (realmManager == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                }
                return realmManager;
            }
        };

        this.contextProvider = new Factory<Context>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public Context get() {
                Context context = appComponent.getContext();
                if (context == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                }
                return context;
            }
        };

        // Order matters here: the presenter factory takes the two providers assigned above, so
        // they must be set before this line or it would receive null.
        this.webviewPresenterProvider = WebviewPresenter_Factory.create(getRealmManagerProvider, contextProvider);

        // The parent-class injector is the no-op from MembersInjectors, so injection sets only
        // what WebViewActivity_MembersInjector takes from the presenter provider.
        this.webViewActivityMembersInjector =
                WebViewActivity_MembersInjector.create(MembersInjectors.noOp(), webviewPresenterProvider);

        // Both activity injectors share the same presenter provider, so whether they receive one
        // instance depends on WebviewPresenter_Factory.
        this.xWebViewActivityMembersInjector =
                XWebViewActivity_MembersInjector.create(MembersInjectors.noOp(), webviewPresenterProvider);
    }

    @Override
    public void inject(WebViewActivity webViewActivity) {
        webViewActivityMembersInjector.injectMembers(webViewActivity);
    }

    @Override
    public void inject(XWebViewActivity xWebViewActivity) {
        xWebViewActivityMembersInjector.injectMembers(xWebViewActivity);
    }

    public static final class Builder {
        private AppComponent appComponent;

        private ActivityModule activityModule;

        private Builder() {
        }

        public WebviewComponent build() {
            // Both checks run in build, so a missing dependency fails here and not at the first
            // get.
            if (activityModule == null) {
                throw new IllegalStateException("activityModule must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException("appComponent must be set");
            }
            return new DaggerWebviewComponent(this);
        }

        public Builder activityModule(ActivityModule activityModule) {
            // Each setter rejects null at once, using the argument name as the message, so the
            // checks in build only catch a setter that was never called.
            if (activityModule == null) {
                throw new NullPointerException("activityModule");
            }
            this.activityModule = activityModule;
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            if (appComponent == null) {
                throw new NullPointerException("appComponent");
            }
            this.appComponent = appComponent;
            return this;
        }
    }
}

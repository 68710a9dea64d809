/*
 * Wires OtherActivity and OtherActivityNew to a shared OtherPresenter. The Builder must receive
 * both an AppComponent and an ActivityModule before build. The constructor then creates three
 * providers that forward to AppComponent getters, feeds them into the presenter factory, and
 * builds one members injector per activity type on top of the presenter provider. Each inject call
 * delegates to the matching injector.
 */
package com.zennetro.kay.youchat.ui.other.di;

import android.content.Context;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.other.presenter.OtherPresenter;
import com.zennetro.kay.youchat.ui.other.presenter.OtherPresenter_Factory;
import com.zennetro.kay.youchat.ui.other.view.OtherActivity;
import com.zennetro.kay.youchat.ui.other.view.OtherActivityNew;
import com.zennetro.kay.youchat.ui.other.view.OtherActivityNew_MembersInjector;
import com.zennetro.kay.youchat.ui.other.view.OtherActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerOtherComponent implements OtherComponent {
    /**
     * Each of these is set once in initialize, and they are fields so that later steps of
     * initialize can reference earlier ones.
     */
    private Provider<RealmManager> dataStoreProvider;
    private Provider<YouChatApi> apiServiceProvider;
    private Provider<Context> contextProvider;
    private Provider<OtherPresenter> presenterProvider;
    private MembersInjector<OtherActivity> otherActivityMembersInjector;
    private MembersInjector<OtherActivityNew> otherActivityNewMembersInjector;

    private DaggerOtherComponent(Builder builder) {
        assert builder != null;
        initialize (builder);
    }

    /**
     * Returns a fresh, empty Builder; build fails unless both setters were called with non-null
     * values.
     */
    public static Builder builder() {
        return new Builder ();
    }

    /**
     * Order matters: the three AppComponent providers must exist before the presenter factory
     * takes them, and presenterProvider must exist before both injectors.
     */
    private void initialize(final Builder builder) {
        this.dataStoreProvider = new Factory<RealmManager>() {
            // Captures the builder's AppComponent when the provider is created, so later changes
            // to the builder do not affect this component.
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public RealmManager get() {
                return getRealmManager ();
            }

            public RealmManager getRealmManager() {
                // Resolved on every get and not cached here; a null from the app component becomes
                // an immediate NullPointerException instead of being injected.
                RealmManager realmManager = appComponent.getCache ();
                if (realmManager == null)
                    throw new NullPointerException ("Cannot return null from a non-@Nullable component method");
                return realmManager;
            }
        };
        this.apiServiceProvider = new Factory<YouChatApi>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public YouChatApi get() {
                return getYouChatApi ();
            }

            public YouChatApi getYouChatApi() {
                YouChatApi youChatApi = appComponent.getRepository ();
                if (youChatApi == null)
                    throw new NullPointerException ("Cannot return null from a non-@Nullable component method");
                return youChatApi;
            }
        };
        this.contextProvider = new Factory<Context>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public Context get() {
                return provideContext ();
            }

            public Context provideContext() {
                Context context = appComponent.getContext ();
                if (context == null)
                    throw new NullPointerException ("Cannot return null from a non-@Nullable component method");
                return context;
            }
        };
        // ScopedProvider caches the first OtherPresenter it creates, so every injection through
        // this component receives that same instance.
        this.presenterProvider = ScopedProvider.create(OtherPresenter_Factory.create (dataStoreProvider, apiServiceProvider, contextProvider));
        this.otherActivityMembersInjector = OtherActivity_MembersInjector.create (MembersInjectors.noOp(), presenterProvider);
        this.otherActivityNewMembersInjector = OtherActivityNew_MembersInjector.create (MembersInjectors.noOp(), presenterProvider);
    }

    @Override
    public void inject(OtherActivity otherActivity) {
        otherActivityMembersInjector.injectMembers (otherActivity);
    }

    @Override
    public void inject(OtherActivityNew otherActivityNew) {
        otherActivityNewMembersInjector.injectMembers (otherActivityNew);
    }

    public final static class Builder {
        private AppComponent appComponent;
        private ActivityModule activityModule;

        private Builder() {
        }

        /**
         * Throws IllegalStateException when either dependency was never set; each build returns a
         * separate component with its own presenter cache.
         */
        public OtherComponent build() {
            if (activityModule == null) {
                throw new IllegalStateException ("activityModule must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException ("appComponent must be set");
            }
            return new DaggerOtherComponent (this);
        }

        public Builder setActivityModule(ActivityModule activityModule) {
            // Null is rejected at set time with NullPointerException, so the checks in build only
            // catch a setter that was never called.
            if (activityModule == null) {
                throw new NullPointerException ("activityModule");
            }
            this.activityModule = activityModule;
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            if (appComponent == null) {
                throw new NullPointerException ("appComponent");
            }
            this.appComponent = appComponent;
            return this;
        }
    }
}

/*
 * Wires the edit screen's objects together. The builder takes a parent AppComponent and an
 * ActivityModule. initialize builds providers that pull the API client and the Realm-backed cache
 * from the parent, feeds them into a scoped presenter factory, and hands that factory to the
 * activity's members injector. inject only delegates to that injector, so the component must be
 * built before any EditActivity is injected. The presenter provider is wrapped once per component
 * instance, so every inject on one component receives the same EditPresenter.
 */
package com.zennetro.kay.youchat.ui.edit.component;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.edit.presenter.EditPresenter;
import com.zennetro.kay.youchat.ui.edit.presenter.EditPresenter_Factory;
import com.zennetro.kay.youchat.ui.edit.view.EditActivity;
import com.zennetro.kay.youchat.ui.edit.view.EditActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerEditComponent implements EditComponent {
    /**
     * Asks the parent component on every get; nothing is stored here.
     */
    private Provider<RealmManager> appCacheProvider;

    private Provider<YouChatApi> apiServiceProvider;

    private Provider<EditPresenter> editPresenterProvider;

    private MembersInjector<EditActivity> membersInjector;

    private DaggerEditComponent(Builder builder) {
        // The assert only runs when JVM assertions are enabled. The usual path here is
        // Builder.build, which has already rejected a missing appComponent or activityModule.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        this.apiServiceProvider =
                new Factory<YouChatApi>() {
                    // Captures the parent component when initialize runs, so later calls on the
                    // builder do not affect this provider.
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public YouChatApi get() {
                        YouChatApi apiService = appComponent.getRepository();
                        // A null from the parent becomes an immediate NullPointerException here,
                        // instead of reaching the presenter's constructor as a null service.
                        if (apiService == null) {
                            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                        }
                        return apiService;
                    }
                };

        this.appCacheProvider =
                new Factory<RealmManager>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public RealmManager get() {
                        RealmManager cache = appComponent.getCache();
                        if (cache == null) {
                            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                        }
                        return cache;
                    }
                };

        // ScopedProvider keeps the first EditPresenter the factory creates and returns it on every
        // later get. This gives one presenter per component, matching the activity scope declared
        // on EditComponent.
        this.editPresenterProvider =
                ScopedProvider.create(EditPresenter_Factory.create(apiServiceProvider, appCacheProvider));

        this.membersInjector =
                EditActivity_MembersInjector.create(
                        MembersInjectors.<BaseActivity>noOp(), editPresenterProvider);
    }

    @Override
    public void inject(EditActivity editActivity) {
        membersInjector.injectMembers(editActivity);
    }

    public static final class Builder {
        private ActivityModule activityModule;

        private AppComponent appComponent;

        private Builder() {}

        /**
         * Both dependencies are required. A builder missing either call fails here with
         * IllegalStateException rather than producing a half-wired component.
         */
        public EditComponent build() {
            if (activityModule == null) {
                throw new IllegalStateException("activityModule must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException("appComponent must be set");
            }
            return new DaggerEditComponent(this);
        }

        /**
         * Rejects null at the call site. Calling a setter twice keeps the last value.
         */
        public Builder activityModule(ActivityModule activityModule) {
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

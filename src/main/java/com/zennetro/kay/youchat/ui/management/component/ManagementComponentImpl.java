/*
 * Builds the dependency graph for the management screen by hand. The builder collects an
 * AppComponent and an ActivityModule. The constructor then wires two providers that pull
 * RealmManager and YouChatApi out of AppComponent, a scoped presenter provider built from those
 * two, and a members injector that puts the presenter into a Management activity. inject hands the
 * activity to that injector.
 */
package com.zennetro.kay.youchat.ui.management.component;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.management.presenter.ManagementPresenter;
import com.zennetro.kay.youchat.ui.management.presenter.ManagementPresenterFactory;
import com.zennetro.kay.youchat.ui.management.view.Management;
import com.zennetro.kay.youchat.ui.management.view.ManagementMembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

@SuppressWarnings("unchecked")
public final class ManagementComponentImpl implements ManagementComponent{

    /**
     * Each field is set in initialize, which the constructor runs, so all of them are ready before
     * inject can be called.
     */
    private Provider<RealmManager> dataManagerProvider;
    private Provider<YouChatApi> apiServiceProvider;
    private Provider<ManagementPresenter> presenterProvider;
    private MembersInjector<Management> membersInjector;

    /**
     * Private so that instances come only from ManagementComponentBuilder.build, which has already
     * rejected a missing appComponent or activityModule.
     */
    private ManagementComponentImpl(ManagementComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static ManagementComponentBuilder builder() {
        return new ManagementComponentBuilder();
    }


    private void initialize(final ManagementComponentBuilder builder) {
        this.dataManagerProvider = new Factory<RealmManager>() {
            // This copies the builder's reference when initialize runs, so a later change to the
            // builder does not reach this provider.
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public RealmManager get() {
                return  provideRealmManager();
            }

            public RealmManager provideRealmManager() {
                // Each get asks AppComponent again. A null result becomes an immediate
                // NullPointerException here instead of reaching the presenter.
                RealmManager realmManager = appComponent.getCache();
                if (realmManager == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                }
                return realmManager;
            }

        };
        this.apiServiceProvider = new Factory<YouChatApi>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public YouChatApi get() {
                return  provideYouChatApi();
            }

            public YouChatApi provideYouChatApi() {
                YouChatApi youChatApi = appComponent.getRepository();
                if (youChatApi == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                }
                return youChatApi;
            }

        };
        // ScopedProvider keeps the first presenter it creates, so every get on this component
        // returns that same ManagementPresenter instead of a new one from the factory.
        this.presenterProvider = ScopedProvider.create( ManagementPresenterFactory.create(this.dataManagerProvider, this.apiServiceProvider));
        // BaseActivity gets a no-op injector, so only the presenter field of Management is filled.
        this.membersInjector = ManagementMembersInjector.create(MembersInjectors.<BaseActivity>noOp(), this.presenterProvider);
    }

    @Override
    public void inject(Management management){
        this.membersInjector.injectMembers(management);
    }

    /**
     * Both setters reject null at once, and build checks that each was called, so no component
     * exists without its AppComponent. Example: calling only appComponent(...) and then build()
     * throws IllegalStateException for activityModule.
     */
    public static final class ManagementComponentBuilder {
        private ActivityModule activityModule;
        private AppComponent appComponent;

        private ManagementComponentBuilder() {
        }

        public ManagementComponent build() {
            if (activityModule == null) {
                throw new IllegalStateException("activityModule must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException("appComponent must be set");
            }
            return new ManagementComponentImpl(this);
        }

        public ManagementComponentBuilder activityModule( ActivityModule activityModule) {
            if (activityModule == null) {
                throw new NullPointerException("activityModule");
            }
            this.activityModule = activityModule;
            return this;
        }

        public ManagementComponentBuilder appComponent(AppComponent appComponent) {
            if (appComponent == null) {
                throw new NullPointerException("appComponent");
            }
            this.appComponent = appComponent;
            return this;
        }
    }
}

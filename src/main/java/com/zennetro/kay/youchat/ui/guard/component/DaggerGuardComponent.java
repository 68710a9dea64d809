/*
 * Builds the Dagger object graph for GuardActivity. The builder requires both an ActivityModule
 * and an AppComponent. initialize turns two AppComponent accessors into providers, feeds them to
 * the GuardPresenter factory wrapped in a scoped provider, and passes that to the activity's
 * members injector. inject runs this injector on an activity, which then receives the component's
 * single presenter.
 */
package com.zennetro.kay.youchat.ui.guard.component;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.guard.presenter.GuardPresenter;
import com.zennetro.kay.youchat.ui.guard.presenter.GuardPresenter_Factory;
import com.zennetro.kay.youchat.ui.guard.view.GuardActivity;
import com.zennetro.kay.youchat.ui.guard.view.GuardActivityMembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerGuardComponent implements GuardComponent {
    private Provider<YouChatApi> apiServiceProvider;
    private Provider<RealmManager> storageProvider;
    private Provider<GuardPresenter> presenterProvider;
    private MembersInjector<GuardActivity> membersInjector;

    /**
     * The assert runs only with assertions enabled; this private constructor is reached only
     * through Builder.build, which has already checked both fields.
     */
    private DaggerGuardComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        this.apiServiceProvider =
                new Factory<YouChatApi>() {
                    // Captures the AppComponent once, at build time; each get() call asks it again
                    // for the API object.
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public YouChatApi get() {
                        YouChatApi returnValue = appComponent.getRepository();
                        if (returnValue == null) {
                            // A null from the AppComponent is rejected here, so it never reaches
                            // the presenter constructor.
                            throw new NullPointerException(
                                    "Cannot return null from a non-@Nullable component method");
                        }
                        return returnValue;
                    }
                };

        this.storageProvider =
                new Factory<RealmManager>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public RealmManager get() {
                        RealmManager returnValue = appComponent.getCache();
                        if (returnValue == null) {
                            throw new NullPointerException(
                                    "Cannot return null from a non-@Nullable component method");
                        }
                        return returnValue;
                    }
                };

        // ScopedProvider caches the first GuardPresenter it builds. Every inject on this component
        // therefore shares one presenter, and the API and storage providers are read only once.
        this.presenterProvider =
                ScopedProvider.create(
                        GuardPresenter_Factory.create(
                                DaggerGuardComponent.this.apiServiceProvider,
                                DaggerGuardComponent.this.storageProvider));

        this.membersInjector =
                GuardActivityMembersInjector.create(
                        MembersInjectors.<BaseActivity>noOp(), presenterProvider);
    }

    @Override
    public void inject(GuardActivity activity) {
        membersInjector.injectMembers(activity);
    }

    public static final class Builder {
        private ActivityModule activityModule;
        private AppComponent appComponent;

        private Builder() {

        }

        /**
         * Both setters must be called before build; a missing one throws IllegalStateException
         * here, while passing null to a setter throws NullPointerException at once.
         */
        public GuardComponent build() {
            if (activityModule == null) {
                throw new IllegalStateException("activityModule must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException("appComponent must be set");
            }
            return new DaggerGuardComponent(this);
        }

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

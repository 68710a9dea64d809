/*
 * Wires the contribution chart screen's dependencies. The Builder collects an AppComponent and an
 * ActivityModule, and build checks that both are present before the constructor runs initialize.
 * initialize creates API and Realm providers that ask AppComponent on each get. It wraps
 * ContributionPresenter_Factory in a ScopedProvider and builds the members injector that gives
 * that presenter to the activity. After build, inject is the only entry point.
 */
package com.zennetro.kay.youchat.ui.contributioncharts.component;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.contributioncharts.presenter.ContributionPresenter;
import com.zennetro.kay.youchat.ui.contributioncharts.presenter.ContributionPresenter_Factory;
import com.zennetro.kay.youchat.ui.contributioncharts.view.ContributionchartsActivity;
import com.zennetro.kay.youchat.ui.contributioncharts.view.ContributionchartsActivityMembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerContributionchartsComponent implements ContributionchartsComponent {

    /**
     * Each get calls AppComponent.getRepository again. The null check turns a missing service into
     * a NullPointerException at injection time rather than later inside the presenter.
     */
    private Provider<YouChatApi> apiServiceProvider;
    private Provider<RealmManager> dataManagerProvider;
    private Provider<ContributionPresenter> presenterProvider;
    private MembersInjector<ContributionchartsActivity> activityMembersInjector;

    private DaggerContributionchartsComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here: presenterProvider needs both service providers, and the members injector
     * needs presenterProvider, so the fields are assigned in that sequence.
     */
    private void initialize(final Builder builder) {
        this.apiServiceProvider =
                new Factory<YouChatApi>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public YouChatApi get() {
                        YouChatApi apiService = appComponent.getRepository();
                        if (apiService == null) {
                            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                        }
                        return apiService;
                    }
                };

        // Same pattern as the API provider, reading the Realm manager through
        // AppComponent.getCache on each get.
        this.dataManagerProvider =
                new Factory<RealmManager>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public RealmManager get() {
                        RealmManager dataManager = appComponent.getCache();
                        if (dataManager == null) {
                            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                        }
                        return dataManager;
                    }
                };

        // ScopedProvider keeps the first presenter it gets from the factory and returns it on
        // every later get, so one component instance gives out one presenter.
        this.presenterProvider =
                ScopedProvider.create(ContributionPresenter_Factory.create(apiServiceProvider, dataManagerProvider));

        // MembersInjectors.noOp() stands for the supertype's injection, so only the activity's own
        // @Inject field is set by this injector.
        this.activityMembersInjector =
                ContributionchartsActivityMembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    }

    @Override
    public void inject(ContributionchartsActivity Activity) {
        activityMembersInjector.injectMembers(Activity);
    }

    public static final class Builder {
        private ActivityModule activityModule;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Both setters already reject null, so these checks catch a setter that was never called,
         * and they fail with IllegalStateException.
         */
        public ContributionchartsComponent build() {
            if (activityModule == null) {
                throw new IllegalStateException("activityModule must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException("appComponent must be set");
            }
            return new DaggerContributionchartsComponent(this);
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

/*
 * Dagger component for the contribution chart screen. It takes shared services from AppComponent,
 * uses ActivityModule, and lives for one activity.
 */
package com.zennetro.kay.youchat.ui.contributioncharts.component;

import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.contributioncharts.view.ContributionchartsActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ContributionchartsComponent {

    void inject(ContributionchartsActivity Activity);
}

/*
 * Declares the activity-scoped injector for the login flow. It depends on AppComponent for shared
 * services and includes ActivityModule. It lists the four login screens and the splash activity as
 * injection targets, so each receives the same per-component presenter.
 */
package com.zennetro.kay.youchat.ui.login.di;

import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.login.view.LoginActivity;
import com.zennetro.kay.youchat.ui.login.view.LoginFragment;
import com.zennetro.kay.youchat.ui.login.view.MakeUpInfoFragment;
import com.zennetro.kay.youchat.ui.login.view.TelLoginFragment;
import com.zennetro.kay.youchat.ui.splash.view.SplashActivity;

import dagger.Component;

@ActivityScope
@Component(
    dependencies = AppComponent.class,
    modules = {
            ActivityModule.class,
    })
public interface LoginComponent {
    // The activity must be injected before its fragments, because the fragments obtain this
    // component through the activity.
    void inject(LoginActivity activity);
    void inject(LoginFragment fragment);
    void inject(TelLoginFragment fragment);
    void inject(MakeUpInfoFragment fragment);
    void inject(SplashActivity activity);
}

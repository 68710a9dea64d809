/*
 * Fills a Management activity's injected fields. injectMembers first runs the BaseActivity
 * injector, then sets the presenter field from the provider. The component passes a no-op base
 * injector and a scoped presenter provider, so injecting again through one component yields the
 * same presenter.
 */
package com.zennetro.kay.youchat.ui.management.view;

import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.management.presenter.ManagementPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

@SuppressWarnings("unchecked")
public final class ManagementMembersInjector implements MembersInjector<Management>{

    private final MembersInjector<BaseActivity> baseInjector;
    private final Provider<ManagementPresenter> presenterProvider;

    @Override
    public void injectMembers(Management management) {
        injectFields(management);
    }

    public ManagementMembersInjector(MembersInjector<BaseActivity> baseInjector, Provider<ManagementPresenter> presenterProvider) {
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public  void injectFields(Management management) {
        // A null activity fails here, before the base injector runs.
        if (management == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        baseInjector.injectMembers(management);
        // This direct assignment needs presenter to stay visible within the package in Management.
        management.presenter = presenterProvider.get();
    }

    public static MembersInjector<Management> create(MembersInjector<BaseActivity> baseInjector, Provider<ManagementPresenter> presenterProvider) {
        return new ManagementMembersInjector(baseInjector, presenterProvider);
    }
}

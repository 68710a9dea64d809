/*
 * Fills a moments activity's injected members by running the parent-class injector first and then
 * storing a fresh presenter from the provider. The static create method and the constructor build
 * the same injector from those two collaborators.
 */
package com.zennetro.kay.youchat.ui.moments.view;

import com.zennetro.kay.youchat.ui.moments.presenter.MomentsPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of BrateDexMemontsActivity. Every injection calls the provider again for
 * the presenter.
 */
public final class BrateDexMemontsActivityMembersInjector implements MembersInjector<BrateDexMemontsActivity> {
    private final MembersInjector<MomentsBaseActivity> parentInjector;
    private final Provider<MomentsPresenter> presenterProvider;

    public BrateDexMemontsActivityMembersInjector(MembersInjector<MomentsBaseActivity> parentInjector, Provider<MomentsPresenter> presenterProvider) {
        // These asserts only run when assertions are enabled, so without them a null argument is
        // stored and fails at the first injection.
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public void injectFields(BrateDexMemontsActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The base-class members are filled before the subclass field, keeping the
            // superclass-first order.
            this.parentInjector.injectMembers(instance);
            instance.presenter = this.presenterProvider.get();
        }
    }

    /**
     * Factory that returns a new injector over the same two collaborators.
     */
    public static MembersInjector<BrateDexMemontsActivity> create(MembersInjector<MomentsBaseActivity> parentInjector, Provider<MomentsPresenter> presenterProvider) {
        return new BrateDexMemontsActivityMembersInjector(parentInjector, presenterProvider);
    }

    @Override
    public void injectMembers(BrateDexMemontsActivity instance) {
        injectFields(instance);
    }
}

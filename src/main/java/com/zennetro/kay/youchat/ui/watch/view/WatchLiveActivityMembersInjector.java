/*
 * Fills a WatchLiveActivity's injected state in one pass. create is the factory entry point, and
 * injectMembers is the untyped hook that casts to WatchLiveActivity and forwards to injectFields.
 * Passing another type throws ClassCastException.
 */
package com.zennetro.kay.youchat.ui.watch.view;

import com.zennetro.kay.youchat.ui.watch.presenter.WatchLivePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a WatchLiveActivity: fields from LiveBaseActivity first, then presenter.
 */
public final class WatchLiveActivityMembersInjector implements MembersInjector {
    private final MembersInjector<LiveBaseActivity> parentInjector;
    private final Provider<WatchLivePresenter> presenterProvider;

    @Override
    public void injectMembers(Object instance) {
        injectFields((WatchLiveActivity) instance);
    }

    public WatchLiveActivityMembersInjector(MembersInjector<LiveBaseActivity> parentInjector, Provider<WatchLivePresenter> presenterProvider) {
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public void injectFields(WatchLiveActivity instance) {
        // A null instance fails here, before the parent injector or the presenter provider is
        // touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The parent injection runs before presenter is set, so superclass fields are in place
        // first.
        parentInjector.injectMembers(instance);
        // get is called on every injection, so whether separate activities share a presenter
        // depends on the provider handed to create.
        instance.presenter = presenterProvider.get();
    }


    public static MembersInjector<WatchLiveActivity> create(MembersInjector<LiveBaseActivity> parentInjector, Provider<WatchLivePresenter> presenterProvider) {
        return new WatchLiveActivityMembersInjector(parentInjector, presenterProvider);
    }

}

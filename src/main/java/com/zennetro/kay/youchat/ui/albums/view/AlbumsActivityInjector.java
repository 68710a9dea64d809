/*
 * Dagger members injector for AlbumsActivity: it runs the BaseActivity injector for inherited
 * fields, then sets the presenter field from its provider. create is the factory that builds one
 * from those two dependencies.
 */
package com.zennetro.kay.youchat.ui.albums.view;

import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.albums.presenter.AlbumsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlbumsActivityInjector implements MembersInjector {
    private final MembersInjector<BaseActivity> parentInjector;
    private final Provider<AlbumsPresenter> presenterProvider;


    @Override
    public void injectMembers(Object o) {
        // The raw entry point casts its argument, so anything other than an AlbumsActivity throws
        // ClassCastException.
        injectActivity((AlbumsActivity) o);
    }
    public AlbumsActivityInjector(MembersInjector<BaseActivity> parentInjector, Provider<AlbumsPresenter> presenterProvider) {
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public void injectActivity(AlbumsActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Inherited fields are injected before the presenter.
        parentInjector.injectMembers(instance);
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<AlbumsActivity> create(
            MembersInjector<BaseActivity> parentInjector,
            Provider<AlbumsPresenter> presenterProvider) {
        return new AlbumsActivityInjector(parentInjector, presenterProvider);
    }
}

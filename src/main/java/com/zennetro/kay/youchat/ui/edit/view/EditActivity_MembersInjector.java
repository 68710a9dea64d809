/*
 * Fills an EditActivity's injectable fields. It first runs the BaseActivity injector, then assigns
 * the presenter field from the provider. With the scoped provider that the edit component
 * supplies, repeated injections from one component reuse the same presenter.
 */
package com.zennetro.kay.youchat.ui.edit.view;

import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.edit.presenter.EditPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditActivity_MembersInjector
        implements MembersInjector<EditActivity> {
    private final MembersInjector<BaseActivity>
            baseMembersInjector;

    private final Provider<EditPresenter> presenterProvider;

    public EditActivity_MembersInjector(
            MembersInjector<BaseActivity> baseMembersInjector,
            Provider<EditPresenter> presenterProvider) {
        assert baseMembersInjector != null;
        this.baseMembersInjector = baseMembersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(EditActivity instance) {
        injectActivity(instance);

    }

    public void injectActivity(EditActivity instance) {
        // A null activity fails here, before either injector or provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        baseMembersInjector.injectMembers(instance);
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<EditActivity> create(
            MembersInjector<BaseActivity> baseMembersInjector,
            Provider<EditPresenter> presenterProvider) {
        return new EditActivity_MembersInjector(baseMembersInjector, presenterProvider);
    }

}

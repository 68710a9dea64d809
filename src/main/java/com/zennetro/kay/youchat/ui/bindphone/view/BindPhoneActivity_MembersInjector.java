/*
 * Injects a BindPhoneActivity by first running the BaseActivity injector and then assigning a
 * presenter taken from the provider. A null instance is rejected with a NullPointerException,
 * while the constructor's asserts check the two dependencies only when assertions are enabled.
 * create is a static shorthand for the constructor.
 */
package com.zennetro.kay.youchat.ui.bindphone.view;

import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.bindphone.presenter.BindPhonePresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BindPhoneActivity_MembersInjector implements MembersInjector<BindPhoneActivity> {
    private final MembersInjector<BaseActivity> superInjector;
    private final Provider<BindPhonePresenter> presenterProvider;

    public BindPhoneActivity_MembersInjector(MembersInjector<BaseActivity> superInjector,
                                             Provider<BindPhonePresenter> presenterProvider) {
        assert superInjector != null;
        this.superInjector = superInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }


    @Override
    public void injectMembers(BindPhoneActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass members are injected first, so the activity's own field is assigned last.
        superInjector.injectMembers(instance);
        // This direct field write requires presenter to be non-private and this class to be in the
        // same package.
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<BindPhoneActivity> create(
            MembersInjector<BaseActivity> superInjector,
            Provider<BindPhonePresenter> presenterProvider) {
        return new BindPhoneActivity_MembersInjector(superInjector, presenterProvider);
    }

}

/*
 * Fills an EditMomentsActivity's injectable fields for Dagger. It first runs the BaseActivity
 * injector on the instance, then stores a presenter taken from the presenter provider into the
 * activity's presenter field. The static create method is how callers wire both dependencies into
 * one injector.
 */
package com.zennetro.kay.youchat.ui.editmoments.view;

import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.editmoments.presenter.EditMomentsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditMomentsActivity_MembersInjector implements MembersInjector {

    /**
     * This is the untyped entry point from the MembersInjector interface; an argument that is not
     * an EditMomentsActivity fails with ClassCastException.
     */
    @Override
    public void injectMembers(Object instance) {
        injectMembersAndPresenter((EditMomentsActivity) instance);
    }

    private final MembersInjector<BaseActivity> supertypeInjector;
    private final Provider<EditMomentsPresenter> presenterProvider;

    public EditMomentsActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector,
                                               Provider<EditMomentsPresenter> presenterProvider) {
        // Asserts run only when Java assertions are enabled; otherwise a null is stored here and
        // fails later, at injection time.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public void injectMembersAndPresenter(EditMomentsActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<EditMomentsActivity> create(
            MembersInjector<BaseActivity> supertypeInjector,
            Provider<EditMomentsPresenter> presenterProvider) {
        return new EditMomentsActivity_MembersInjector(supertypeInjector, presenterProvider);
    }
}

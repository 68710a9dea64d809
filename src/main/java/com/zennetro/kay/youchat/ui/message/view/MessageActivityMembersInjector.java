/*
 * Fills a MessageActivity's injected fields. It first runs the BaseActivity injector for inherited
 * members, then sets userPresenter from the MessagePresenter provider. injectMembers casts
 * whatever object it receives to MessageActivity, so passing any other type fails with
 * ClassCastException. create is a static shorthand for the constructor.
 */
package com.zennetro.kay.youchat.ui.message.view;

import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.message.presenter.MessagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageActivityMembersInjector implements MembersInjector {
    private final MembersInjector<BaseActivity> baseInjector;
    private final Provider<MessagePresenter> presenterProvider;

    @Override
    public void injectMembers(Object instance) {
        injectActivity((MessageActivity) instance);
    }

    public MessageActivityMembersInjector(MembersInjector<BaseActivity> baseInjector,
                                          Provider<MessagePresenter> presenterProvider) {
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public void injectActivity(MessageActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Base members are injected first, so inherited fields are set before the activity's
            // own presenter field.
            baseInjector.injectMembers(instance);
            // The provider is asked again on every injection; whether two activities share a
            // presenter depends on what the provider returns.
            instance.userPresenter = presenterProvider.get();
        }
    }

    public static MembersInjector<MessageActivity> create(
            MembersInjector<BaseActivity> baseInjector,
            Provider<MessagePresenter> presenterProvider) {
        return new MessageActivityMembersInjector(baseInjector, presenterProvider);
    }
}

package com.zennetro.kay.youchat.ui.share.view;

import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.share.presenter.SharePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets ShareActivity's presenter from the provider, after BaseActivity members go through the base
 * injector.
 */
public final class ShareActivity_MembersInjector implements MembersInjector<ShareActivity> {
    private final MembersInjector<BaseActivity> supertypeInjector;

    private final Provider<SharePresenter> presenterProvider;

    public ShareActivity_MembersInjector(
            MembersInjector<BaseActivity> supertypeInjector,
            Provider<SharePresenter> presenterProvider) {
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(ShareActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<ShareActivity> create(
            MembersInjector<BaseActivity> supertypeInjector,
            Provider<SharePresenter> presenterProvider) {
        return new ShareActivity_MembersInjector(supertypeInjector, presenterProvider);
    }
}

package com.zennetro.kay.youchat.ui.share.presenter;

import dagger.internal.Factory;

/**
 * Creates a new SharePresenter on every get(); it has no dependencies.
 */
public enum SharePresenter_Factory implements Factory<SharePresenter> {
    INSTANCE;

    @Override
    public SharePresenter get() {
        return new SharePresenter();
    }

    public static Factory<SharePresenter> create() {
        return INSTANCE;
    }
}

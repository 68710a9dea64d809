package com.zennetro.kay.youchat.ui.share.presenter;

import android.support.annotation.NonNull;

import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.ui.share.view.ShareView;

import javax.inject.Inject;

/**
 * Presenter of the share screen. It holds the view between attachView and detachView; the sharing
 * itself runs in ShareActivity through the platform SDKs.
 */
@ActivityScope
public class SharePresenter {

    private ShareView view;

    @Inject
    public SharePresenter() {
    }

    public void attachView(@NonNull ShareView view) {
        this.view = view;
    }

    /**
     * Called from onDestroy, so the presenter keeps no reference to a finished activity.
     */
    public void detachView() {
        this.view = null;
    }
}

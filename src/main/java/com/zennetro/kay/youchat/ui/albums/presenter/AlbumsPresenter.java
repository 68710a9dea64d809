package com.zennetro.kay.youchat.ui.albums.presenter;

import android.support.annotation.NonNull;

import com.zennetro.kay.youchat.ui.albums.view.AlbumsView;

import javax.inject.Inject;

/**
 * Presenter of the local photo picker. The picker reads MediaStore itself and makes no server
 * request, so the presenter only keeps the attached view.
 */
public class AlbumsPresenter {

    private AlbumsView view;

    @Inject
    public AlbumsPresenter() {
    }

    public void setView(@NonNull AlbumsView view) {
        this.view = view;
    }
}

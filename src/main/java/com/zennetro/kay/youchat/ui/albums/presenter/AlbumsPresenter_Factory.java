package com.zennetro.kay.youchat.ui.albums.presenter;

import dagger.internal.Factory;

/**
 * Creates a new AlbumsPresenter on every get(); the presenter has no dependencies.
 */
public enum AlbumsPresenter_Factory implements Factory<AlbumsPresenter> {
  INSTANCE;

  @Override
  public AlbumsPresenter get() {
    return new AlbumsPresenter();
  }

  public static Factory<AlbumsPresenter> create() {
    return INSTANCE;
  }
}

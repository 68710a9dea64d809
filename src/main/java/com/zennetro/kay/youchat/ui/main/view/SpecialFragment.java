/*
 * A ManageRoomsFragment tab set apart only by the order key and watch type it returns and by the
 * MainComponent method used to inject it.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.os.Bundle;

import com.zennetro.kay.youchat.ui.main.injection.MainComponent;

/**
 * 特殊
 * Management tab: rooms with order key "4", opened with watch type 5 (Navigator.openWatchLive adds special_type 54).
 */
public class SpecialFragment extends ManageRoomsFragment {

    /**
     * Sets an empty but non-null arguments Bundle, so code reading getArguments() does not meet
     * null.
     */
    public static SpecialFragment newInstance() {
        Bundle args = new Bundle();
        SpecialFragment fragment = new SpecialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initInjector() {
        // The host must be able to provide a MainComponent; injection has to happen before
        // injected fields are read.
        getComponent(MainComponent.class).injectSpecialFragment(this);
    }

    @Override
    protected String orderKey() {
        return "4";
    }

    @Override
    protected int watchType() {
        return 5;
    }
}

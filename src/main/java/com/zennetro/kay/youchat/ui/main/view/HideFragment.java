/*
 * Supplies ManageRoomsFragment with the hidden-room tab's order key and watch type; loading,
 * paging and the grid all come from that base class.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.os.Bundle;

import com.zennetro.kay.youchat.ui.main.injection.MainComponent;

/**
 * 隐藏
 * Management tab: rooms with order key "3", opened with watch type 4 (Navigator.openWatchLive adds hide_type 52).
 */
public class HideFragment extends ManageRoomsFragment {

    public static HideFragment newInstance() {
        Bundle args = new Bundle();
        HideFragment fragment = new HideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initInjector() {
        // Fills mainPresenter, which every room load in the base class calls.
        getComponent(MainComponent.class).injectHideFragment(this);
    }

    @Override
    protected String orderKey() {
        return "3";
    }

    @Override
    protected int watchType() {
        return 4;
    }
}

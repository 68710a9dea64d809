/*
 * A ManageRoomsFragment tab that differs from the base only in the order key and watch type it
 * returns and in which MainComponent method injects it.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.os.Bundle;

import com.zennetro.kay.youchat.ui.main.injection.MainComponent;

/**
 * 已审核
 * Management tab: rooms with order key "2", opened with watch type 0, the plain one.
 */
public class ReviewedFragment extends ManageRoomsFragment {

    /**
     * The arguments Bundle is empty but set, so getArguments() never returns null for this
     * fragment.
     */
    public static ReviewedFragment newInstance() {
        Bundle args = new Bundle();
        ReviewedFragment fragment = new ReviewedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initInjector() {
        // Requires the host to supply a MainComponent, and this must run before the base class
        // uses any injected field.
        getComponent(MainComponent.class).injectReviewedFragment(this);
    }

    @Override
    protected String orderKey() {
        return "2";
    }

    @Override
    protected int watchType() {
        return 0;
    }
}

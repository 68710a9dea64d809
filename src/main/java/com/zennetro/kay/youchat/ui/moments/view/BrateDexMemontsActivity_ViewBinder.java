package com.zennetro.kay.youchat.ui.moments.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife entry point that returns a BrateDexMemontsActivity_ViewBinding for the target and
 * source.
 */
public final class BrateDexMemontsActivity_ViewBinder implements ViewBinder<BrateDexMemontsActivity> {
    @Override
    public Unbinder bind(Finder finder, BrateDexMemontsActivity target, Object source) {
        return new BrateDexMemontsActivity_ViewBinding<>(target, finder, source);
    }
}

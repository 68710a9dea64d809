package com.zennetro.kay.youchat.ui.moments.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife entry point that returns a BrateDexMemontsActivityBinding for the target and
 * source.
 */
public final class BrateDexMemontsActivity_ViewBinder implements ViewBinder<BrateDexMemontsActivity> {
    @Override
    public Unbinder bind(Finder finder, BrateDexMemontsActivity target, Object source) {
        return new BrateDexMemontsActivityBinding<>(target, finder, source);
    }
}

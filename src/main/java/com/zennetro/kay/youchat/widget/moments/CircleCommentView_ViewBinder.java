/*
 * Gives ButterKnife the binder for CircleCommentView: each bind call returns a new
 * CircleCommentViewBinding built from the target, finder and source.
 */
package com.zennetro.kay.youchat.widget.moments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CircleCommentView_ViewBinder
        implements ViewBinder<CircleCommentView> {
    @Override
    public Unbinder bind(Finder finder, CircleCommentView target, Object source) {
        return new CircleCommentViewBinding<>(target, finder, source);
    }
}

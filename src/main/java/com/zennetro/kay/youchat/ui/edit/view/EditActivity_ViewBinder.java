/*
 * Implements ButterKnife's ViewBinder for EditActivity. Both methods only create an
 * EditActivity_ViewBinding, which looks up the views and is returned as the Unbinder that later
 * releases them.
 */
package com.zennetro.kay.youchat.ui.edit.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditActivity_ViewBinder implements ViewBinder<EditActivity> {
    @Override
    public Unbinder bind(Finder finder, final EditActivity target, Object source) {
        return bindEditActivity(finder, target, source);
    }

    public Unbinder bindEditActivity(Finder finder, final EditActivity target,
                                     Object source) {
        return new EditActivity_ViewBinding<>(target, finder, source);
    }
}

/*
 * Binder that finds the head icon view in source and routes debounced clicks on it to the target's
 * head method. unbind detaches that listener and drops both stored references.
 */
package com.zennetro.kay.youchat.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

public class NewYearGiftBinder<T extends NewYearGiftView> implements Unbinder {
    protected T target;

    private View view;

    public NewYearGiftBinder(final T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredView fails with the given description if the id is missing from source.
        view = finder.findRequiredView(source, R.id.head_icon, "method 'head'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.head();
            }
        });
    }

    @Override
    public void unbind() {
        // A repeated unbind finds view already null and only clears target again.
        if (view != null) {
            view.setOnClickListener(null);
            view = null;
        }
        target = null;
    }
}

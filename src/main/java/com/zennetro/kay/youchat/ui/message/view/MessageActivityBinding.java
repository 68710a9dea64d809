/*
 * Attaches MessageActivity's container and blank views to its fields and makes a tap on the blank
 * area call stopActivity; unbind undoes all of it. The constructor runs once with the activity's
 * view source. unbind may run only once after that, because it nulls target and throws
 * IllegalStateException on a second call.
 */
package com.zennetro.kay.youchat.ui.message.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

public class MessageActivityBinding<T extends MessageActivity> implements Unbinder {
    protected T target;
    private View blankView;

    public MessageActivityBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.message_container = finder.findRequiredViewAsType(source, R.id.message_container, "field 'message_container'", FrameLayout.class);
        // The same view is stored in blank and also gets the click listener, which is why the
        // lookup message names both uses.
        View view = finder.findRequiredView(source, R.id.ll_blank, "field 'blank' and method 'stopActivity'");
        target.blank =
                finder.castView(view, R.id.ll_blank, "field 'blank'", LinearLayout.class);
        blankView = view;
        // DebouncingOnClickListener collapses rapid repeat taps, so a double tap does not call
        // stopActivity twice.
        blankView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.stopActivity();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.message_container = null;
        target.blank = null;
        // Clearing the listener drops the anonymous class, which captured the target activity in
        // the constructor.
        blankView.setOnClickListener(null);
        blankView = null;

        this.target = null;
    }
}

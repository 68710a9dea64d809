/*
 * Binds the activity's views by id into the target's fields and wires a debounced click on the
 * back view to the target's back method. unbind nulls those fields, detaches the back listener and
 * clears the target, so it may run only once after the constructor.
 */
package com.zennetro.kay.youchat.ui.moments.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.widget.XRecyclerView.view.XRecycleview;

public class BrateDexMemontsActivityBinding<T extends BrateDexMemontsActivity> implements Unbinder {
    protected T target;
    /**
     * Kept only so unbind can detach the click listener that was set in the constructor.
     */
    private View dialogEditBackView;

    public BrateDexMemontsActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;
        // The required lookups fail at bind time if the id is missing from the source or the view
        // is not of the given class, so a layout change shows up immediately rather than as a
        // later null.
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.id_recyclerview, "field 'mRecyclerView'", XRecycleview.class);
        target.ll_root = finder.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
        target.dialog_edit_save = finder.findRequiredViewAsType(source, R.id.dialog_edit_save, "field 'dialog_edit_save'", TextView.class);
        target.dialog_edit_title = finder.findRequiredViewAsType(source, R.id.dialog_edit_title, "field 'dialog_edit_title'", TextView.class);
        target.comment_btn_send = finder.findRequiredViewAsType(source, R.id.comment_btn_send, "field 'comment_btn_send'", Button.class);
        target.iv_empty = finder.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
        target.tv_empty = finder.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        View view = finder.findRequiredView(source, R.id.dialog_edit_back, "method 'back'");
        this.dialogEditBackView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap calls back once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind, or one after the target was cleared, fails here instead of nulling
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRecyclerView = null;
        target.ll_root = null;
        target.dialog_edit_save = null;
        target.dialog_edit_title = null;
        target.comment_btn_send = null;
        target.iv_empty = null;
        target.tv_empty = null;

        // Detaching the anonymous listener drops its reference to the target, so the activity can
        // be released.
        dialogEditBackView.setOnClickListener(null);
        dialogEditBackView = null;

        this.target = null;
    }
}

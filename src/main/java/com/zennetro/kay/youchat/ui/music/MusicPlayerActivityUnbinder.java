/*
 * Binds the search box, song list and empty-tip views of a MusicPlayerActivity, and wires the
 * close and cancel taps to its close and closePage methods. The constructor does every lookup and
 * fails on a missing view; unbind releases the target reference.
 */
package com.zennetro.kay.youchat.ui.music;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

public class MusicPlayerActivityUnbinder<T extends MusicPlayerActivity> implements Unbinder {

    protected T target;

    private View closeView;

    private View cancelView;

    public MusicPlayerActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.search_music = finder.findRequiredViewAsType(source, R.id.et_search_music, "field 'search_music'", EditText.class);
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycleview_music, "field 'recyclerView'", RecyclerView.class);
        target.tv_empty_tip = finder.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tv_empty_tip'", TextView.class);
        View view;
        // One lookup serves both the iv_cancle field and the close handler. The view is found
        // once, cast to ImageView for the field, and then given the click listener.
        view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_cancle' and method 'close'");
        target.iv_cancle = finder.castView(view, R.id.iv_close, "field 'iv_cancle'", ImageView.class);
        closeView = view;
        // DebouncingOnClickListener ignores taps that arrive right after one being handled, so a
        // quick double tap runs close once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.close();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_cancel, "method 'closePage'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.closePage();
            }
        });
    }

    @Override
    public void unbind() {
        target = null;
    }

}

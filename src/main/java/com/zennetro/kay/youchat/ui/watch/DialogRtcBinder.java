/*
 * Binds a DialogRtc target's views through the ButterKnife Finder and wires a debounced click on
 * the begin view to the target's tv_begin_rtc method. unbind clears them again. The constructor
 * looks up every view at once, so each required id must exist in source or findRequiredView
 * reports an error. unbind works only once: the first call nulls target, and a second call throws.
 */
package com.zennetro.kay.youchat.ui.watch;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

public class DialogRtcBinder<T extends DialogRtc> implements Unbinder {

    protected T target;

    /**
     * Kept apart from target.tv_begin_rtc so that unbind can still detach the click listener after
     * it has nulled the target's field.
     */
    private View beginRtcView;

    public DialogRtcBinder(final T target, final Finder finder, Object source) {
        this.target = target;

        View view = finder.findRequiredView(source, R.id.tv_begin_rtc, "field 'tv_begin_rtc' and method 'tv_begin_rtc'");
        target.tv_begin_rtc = finder.castView(view, R.id.tv_begin_rtc,
                "field 'tv_begin_rtc'", TextView.class);
        beginRtcView = view;
        // A DebouncingOnClickListener drops a repeat tap that arrives before it re-enables itself,
        // so a quick double tap calls tv_begin_rtc once.
        beginRtcView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam casts the clicked view to TextView; the method and parameter names
                // only go into the error message if the cast fails.
                target.tv_begin_rtc(finder.<TextView>castParam(p0, "doClick", 0, "tv_begin_rtc", 0));
            }
        });
        target.tv_rtc_number = finder.findRequiredViewAsType(source, R.id.tv_rtc_number, "field 'tv_rtc_number'", TextView.class);
        target.tv_onlist_empty = finder.findRequiredViewAsType(source, R.id.tv_onlist_empty, "field 'tv_onlist_empty'", TextView.class);
        target.rv_rtc_recyclerview = finder.findRequiredViewAsType(source, R.id.rv_rtc_recyclerview, "field 'rv_rtc_recyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_begin_rtc = null;
        target.tv_rtc_number = null;
        target.tv_onlist_empty = null;
        target.rv_rtc_recyclerview = null;

        // The listener is removed before the reference is dropped, so the view stops holding the
        // anonymous listener, which captures target.
        beginRtcView.setOnClickListener(null);
        beginRtcView = null;

        this.target = null;
    }
}

/*
 * Binder that injects the ranking ListView into the target's field and sends debounced clicks on
 * the close view to the target's close method. unbind removes that listener and clears the stored
 * view and target. The injected list field on the target is left set.
 */
package com.zennetro.kay.youchat.widget;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

public class NewYearRankBinder<T extends NewYearRankView> implements Unbinder {
    protected T target;

    private View view;

    public NewYearRankBinder(final T target, Finder finder, Object source) {
        this.target = target;

        // Fails if the view is missing or is not a ListView.
        target.lv_rank_list = finder.findRequiredViewAsType(source, R.id.lv_rank_list, "field 'lv_rank_list'", ListView.class);

        view = finder.findRequiredView(source, R.id.ll_close, "method 'close'");
        // Debounced, so a rapid second tap is not delivered to close.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
    }

    @Override
    public void unbind() {
        if (view != null) {
            view.setOnClickListener(null);
            view = null;
        }
        target = null;
    }
}

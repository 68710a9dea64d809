/*
 * Looks up the four row views of an RTC list item through a ButterKnife Finder and stores them on
 * the view holder, then nulls them in unbind. No listeners are wired here, so unbinding only
 * clears fields.
 */
package com.zennetro.kay.youchat.ui.watch;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solriren.library.glide.CircleImageView;
import com.zennetro.kay.youchat.R;

public class RtcItemViewBinder<T extends DialogRtc.RtcRecyclerViewAdapter.ViewHolder> implements Unbinder {
    protected T target;
    public RtcItemViewBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.ci_rtc_item_avator = finder.findRequiredViewAsType(source, R.id.ci_rtc_item_avator, "field 'ci_rtc_item_avator'", CircleImageView.class);
        target.iv_rtc_level = finder.findRequiredViewAsType(source, R.id.iv_rtc_level, "field 'iv_rtc_level'", ImageView.class);
        target.tv_rtc_name = finder.findRequiredViewAsType(source, R.id.tv_rtc_name, "field 'tv_rtc_name'", TextView.class);
        target.tv_rtc_rightnow = finder.findRequiredViewAsType(source, R.id.tv_rtc_rightnow, "field 'tv_rtc_rightnow'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // This check makes unbind single-use. The first call nulls target, so a repeat call fails
        // fast instead of quietly succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ci_rtc_item_avator = null;
        target.iv_rtc_level = null;
        target.tv_rtc_name = null;
        target.tv_rtc_rightnow = null;

        this.target = null;
    }
}

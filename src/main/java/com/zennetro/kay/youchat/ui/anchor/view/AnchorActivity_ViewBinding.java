/*
 * Connects AnchorActivity's view fields and its leave handler to views found by id in source, and
 * undoes all of it on unbind.
 */
package com.zennetro.kay.youchat.ui.anchor.view;

import android.view.TextureView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.utils.DispatchEventViewPager;

public class AnchorActivity_ViewBinding<T extends AnchorActivity> implements Unbinder {
    protected T target;

    /**
     * This field is kept only so that unbind can remove the close button's click listener.
     */
    private View closeView;

    public AnchorActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails if an id is absent or the view is of another type, and the
        // quoted field name appears in that error.
        target.viewPager = (DispatchEventViewPager) finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", DispatchEventViewPager.class);
        target.mLiveSurfaceView = finder.findRequiredViewAsType(source, R.id.cl_preview, "field 'mLiveSurfaceView'", TextureView.class);
        target.rl_root = finder.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
        target.vs_loading = finder.findRequiredViewAsType(source, R.id.vs_rtc_loading, "field 'vs_loading'", ViewStub.class);
        target.iv_start_back = finder.findRequiredViewAsType(source, R.id.iv_start_back, "field 'iv_start_back'", ImageView.class);
        target.tv_rtc_close = finder.findRequiredViewAsType(source, R.id.tv_rtc_close, "field 'tv_rtc_close'", TextView.class);
        target.vs_end = finder.findRequiredViewAsType(source, R.id.vs_rtc_end, "field 'vs_end'", ViewStub.class);
        closeView = finder.findRequiredView(source, R.id.imb_close, "method 'leave'");
        // DebouncingOnClickListener filters quick repeat taps, so a double tap does not normally
        // call leave twice.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.leave();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewPager = null;
        target.mLiveSurfaceView = null;
        target.rl_root = null;
        target.vs_loading = null;
        target.iv_start_back = null;
        target.tv_rtc_close = null;
        target.vs_end = null;

        // The listener refers to target, so it is removed before the view reference is dropped;
        // otherwise the close button would keep the activity reachable.
        closeView.setOnClickListener(null);
        closeView = null;

        this.target = null;
    }
}

/*
 * Binds the watch-live screen's views to fields of the target activity and clears them again. The
 * constructor looks up each view by id through the Finder, which requires the view to exist and to
 * have the given class. unbind nulls the same eight fields and then drops the target. A binding
 * can be unbound only once, because a second call throws IllegalStateException.
 */
package com.zennetro.kay.youchat.ui.watch.view;

import android.view.TextureView;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.utils.DispatchEventViewPager;
import com.zennetro.kay.youchat.widget.VideoSurfaceView;

public class WatchLiveActivityBinding<T extends WatchLiveActivity> implements Unbinder {
    protected T target;

    public WatchLiveActivityBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Each quoted field name is the description the Finder uses in its error when a view is
        // missing or has another type.
        target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", DispatchEventViewPager.class);
        target.sdv_video_background = finder.findRequiredViewAsType(source, R.id.sdv_video_background, "field 'sdv_video_background'", ImageView.class);
        target.mNENEVideoView = finder.findRequiredViewAsType(source, R.id.ne_videoview, "field 'mNENEVideoView'", VideoSurfaceView.class);
        target.tv_rtc_switch = finder.findRequiredViewAsType(source, R.id.tv_rtc_switch, "field 'tv_rtc_switch'", TextView.class);
        target.tv_rtc_close = finder.findRequiredViewAsType(source, R.id.tv_rtc_close, "field 'tv_rtc_close'", TextView.class);
        target.vs_end = finder.findRequiredViewAsType(source, R.id.vs_rtc_end, "field 'vs_end'", ViewStub.class);
        target.textureView = finder.findRequiredViewAsType(source, R.id.ture_view, "field 'textureView'", TextureView.class);
        target.rl_vedio_container = finder.findRequiredViewAsType(source, R.id.rl_vedio_container, "field 'rl_vedio_container'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local and the member is nulled last, so the check below turns
        // a repeat call into an error instead of a pass over a null target.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewPager = null;
        target.sdv_video_background = null;
        target.mNENEVideoView = null;
        target.tv_rtc_switch = null;
        target.tv_rtc_close = null;
        target.vs_end = null;
        target.textureView = null;
        target.rl_vedio_container = null;

        this.target = null;
    }
}

package com.zennetro.kay.youchat.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that lets a touch starting inside mRtcRect (screen coordinates) pass to the views
 * under it, such as the link-mic small video. A null rect passes nothing.
 */
public class DispatchEventViewPager extends ViewPager {

    private Rect mRtcRect;

    public DispatchEventViewPager(Context context) {
        super(context);
    }

    public DispatchEventViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmRtcRect(Rect rtcRect) {
        this.mRtcRect = rtcRect;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Decided on the down event only: returning false there keeps the whole gesture away.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && mRtcRect != null
                && mRtcRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}

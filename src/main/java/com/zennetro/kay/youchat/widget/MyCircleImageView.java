package com.zennetro.kay.youchat.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.solriren.library.glide.CircleImageView;
import com.zennetro.kay.youchat.R;

/**
 * Round avatar that can carry a holiday frame (spring_frame) drawn over it: applyStyle shows the
 * frame, reset removes it; otherwise drawing is exactly that of CircleImageView.
 */
public class MyCircleImageView extends CircleImageView {

    private Drawable frameDrawable;
    private String frameName;
    private int[] basePadding;

    public MyCircleImageView(Context context) {
        super(context);
        init();
    }

    public MyCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        basePadding = new int[]{getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom()};
    }

    private void restorePadding() {
        setPadding(basePadding[0], basePadding[1], basePadding[2], basePadding[3]);
    }

    /**
     * Shows the frame named by name over the avatar: a picture address is loaded (at width x
     * height when both are given), any other value shows the built-in gold ring. A padding above 0
     * shrinks the avatar inside the frame by that many px on each side.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void applyStyle(String name, int width, int height, int padding) {
        if (TextUtils.isEmpty(name) || "null".equals(name)) {
            reset();
            return;
        }
        if (padding > 0) {
            setPadding(padding, padding, padding, padding);
        }
        frameName = name;
        frameDrawable = ContextCompat.getDrawable(getContext(), R.drawable.spring_frame_ring);
        if (name.startsWith("http") || name.startsWith("/") || name.contains("://")) {
            final String requested = name;
            SimpleTarget<Bitmap> target = width > 0 && height > 0
                    ? new FrameTarget(requested, width, height) : new FrameTarget(requested);
            Glide.with(getContext().getApplicationContext()).load(name).asBitmap().into(target);
        }
        invalidate();
    }

    public void reset() {
        restorePadding();
        frameName = null;
        frameDrawable = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frameDrawable != null) {
            frameDrawable.setBounds(0, 0, getWidth(), getHeight());
            frameDrawable.draw(canvas);
        }
    }

    /**
     * Puts the loaded frame picture in place of the ring, unless another frame was asked for
     * meanwhile.
     */
    private class FrameTarget extends SimpleTarget<Bitmap> {
        private final String requested;

        FrameTarget(String requested) {
            this.requested = requested;
        }

        FrameTarget(String requested, int width, int height) {
            super(width, height);
            this.requested = requested;
        }

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            if (requested.equals(frameName)) {
                frameDrawable = new BitmapDrawable(getResources(), resource);
                invalidate();
            }
        }
    }
}

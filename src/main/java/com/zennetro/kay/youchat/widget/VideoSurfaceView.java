/*
 * Sizes a SurfaceView so that, once a video size is known, it covers all the space the parent
 * offers while keeping the video's aspect ratio, overflowing on one axis. Until both video
 * dimensions are positive it measures like a default view.
 */
package com.zennetro.kay.youchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class VideoSurfaceView extends SurfaceView {

    private int videoWidth;
    private int videoHeight;
    private int width;
    private int height;

    public VideoSurfaceView(Context context) {
        super(context);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        computeSize(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(width, height);

    }

    private void computeSize(int widthMeasureSpec, int heightMeasureSpec) {
        width = getDefaultSize(videoWidth, widthMeasureSpec);
        height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            width = MeasureSpec.getSize(widthMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);

            float ratio = (float) videoWidth / videoHeight;
            // Example: a 1920x1080 video (ratio 1.78) in a 1080x1080 spec is wider than the box,
            // so width becomes 1080 * 1.78 = 1920 and height stays 1080; a 720x1280 video keeps
            // width 1080 and gets height 1080 / 0.5625 = 1920.
            boolean isSuitable = (ratio > (float) width / height);
            if (isSuitable) {
                width = (int) (height * ratio);
            } else {
                height = (int) (width / ratio);
            }
        }
    }
}

package com.zennetro.kay.youchat.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;

import com.solriren.library.glide.CircleImageView;

/**
 * applyStyle, reset and init do nothing; drawing is exactly that of CircleImageView.
 */
public class MyCircleImageView extends CircleImageView {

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
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void applyStyle(String name, int color, int backgroundColor, int textColor) {
    }

    public void reset() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}

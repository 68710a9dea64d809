/*
 * Multiplies its picture by gray while a finger is down and removes the filter on up or cancel.
 * The event still goes to ImageView, so clicks work as usual.
 */
package com.zennetro.kay.youchat.widget.moments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * ImageView that darkens while it is pressed, so a tapped picture in the grid gives feedback.
 */
public class ColorFilterImageView extends ImageView {

    public ColorFilterImageView(Context context) {
        super(context);
    }

    public ColorFilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // MULTIPLY with gray scales each colour channel to roughly half.
                setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                clearColorFilter();
                break;
            default:
        }
        // Returned unchanged, so click handling is untouched.
        return super.onTouchEvent(event);
    }
}

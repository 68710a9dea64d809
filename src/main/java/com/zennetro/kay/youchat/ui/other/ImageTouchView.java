/*
 * Pans an image with one finger and pinch-zooms it with two. Each gesture start copies the current
 * image matrix into savedMatrix, and every move rebuilds matrix from that copy plus the total
 * offset or scale so far, so moves never compound; mode selects which one is applied.
 */
package com.zennetro.kay.youchat.ui.other;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ImageTouchView extends ImageView {
    private PointF startPoint = new PointF();
    /**
     * Working matrix applied to the view after every event, including events that leave it
     * unchanged.
     */
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    // 0: idle, 1: dragging, 2: zooming
    private int mode = 0;
    private float oldDist = 0.0F;
    private PointF midPoint;

    public ImageTouchView(Context context) {
        super(context);
    }

    public ImageTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking strips the pointer index bits so second-finger events match ACTION_POINTER_DOWN
        // and ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mode = 1;
                savedMatrix.set(getImageMatrix());
                startPoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends both drag and zoom; a finger still down does not resume
                // dragging until a new ACTION_DOWN.
                mode = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // If the fingers start 10 px or less apart, zooming does not start and the mid
                // point and snapshot are not updated. A tiny oldDist would make the move scale
                // ratios explode.
                if ((oldDist = spacing(event)) > 10.0F) {
                    mode = 2;
                    midPoint = calculateMidPoint(event);
                    savedMatrix.set(getImageMatrix());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {
                    // Example: pressing at (100, 200) and moving to (130, 180) translates the
                    // snapshot by (30, -20).
                    float distanceX = event.getX() - startPoint.x;
                    float distanceY = event.getY() - startPoint.y;
                    matrix.set(savedMatrix);
                    matrix.postTranslate(distanceX, distanceY);
                } else if (mode == 2) {
                    float newDistance = spacing(event);
                    if (newDistance > 10.0F) {
                        // Example: fingers starting 100 px apart and now 150 px apart give scale
                        // 1.5 about the starting midpoint.
                        float scale = newDistance / oldDist;
                        matrix.set(savedMatrix);
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                }
                break;
        }
        setImageMatrix(matrix);
        // Returning true consumes ACTION_DOWN, which Android requires for the view to keep
        // receiving the rest of the gesture.
        return true;
    }

    private static float spacing(MotionEvent event) {
        float distanceX = event.getX(1) - event.getX(0);
        float distanceY = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(distanceX * distanceX + distanceY * distanceY);
    }

    private static PointF calculateMidPoint(MotionEvent event) {
        float midX = event.getX(1) + event.getX(0);
        float midY = event.getY(1) + event.getY(0);
        return new PointF(midX / 2.0F, midY / 2.0F);
    }
}

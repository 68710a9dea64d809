/*
 * Shows one drawable through a matrix so it can be zoomed and moved. When the drawable or the view
 * size changes, the picture is fitted and centred, and that fitted scale becomes both the zoom
 * floor and the base for the 4x ceiling. A pinch, a double-tap and a drag each change the shared
 * matrix, then call fixTranslation to pull the picture back into place, then apply it. Every touch
 * goes to both gesture detectors.
 */
package com.zennetro.kay.youchat.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image preview that fits the picture into the view, then lets the user pinch or double-tap to
 * zoom (up to 4x) and drag the zoomed picture. A single tap is reported to OnSingleClickListener.
 */
public class ZoomImageView extends ImageView {

    /**
     * Both limits are relative to initScale, the fitted scale, not to the image's own pixel size.
     */
    private static final float MAX_SCALE = 4.0f;
    private static final float DOUBLE_TAP_SCALE = 2.0f;

    private final Matrix imageMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    private float initScale = 1.0f;
    /**
     * Set once the fit has run and cleared by a new drawable or size, so the next fitImage
     * computes the fit again.
     */
    private boolean fitted;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private OnSingleClickListener onSingleClickListener;

    public ZoomImageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (getDrawable() == null) {
                    return true;
                }
                // Example: with initScale 0.5 and a current scale of 1.8, a factor of 1.5 would
                // give 2.7, above the 2.0 ceiling, so the factor becomes 2.0 / 1.8, about 1.11.
                float scale = getCurrentScale();
                float factor = detector.getScaleFactor();
                // Keeps the zoom between the fitted size and MAX_SCALE times it.
                if (scale * factor < initScale) {
                    factor = initScale / scale;
                } else if (scale * factor > initScale * MAX_SCALE) {
                    factor = initScale * MAX_SCALE / scale;
                }
                // Scaling about the fingers' midpoint keeps the point between them still, before
                // fixTranslation centres or clamps the picture.
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fixTranslation();
                setImageMatrix(imageMatrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only once a second tap has been ruled out, so a double tap does not also
                // report a click.
                if (onSingleClickListener != null) {
                    onSingleClickListener.onSingleClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getDrawable() == null) {
                    return true;
                }
                // Toggles between the fitted size and a 2x zoom around the tap.
                float scale = getCurrentScale();
                // The 1.01 margin absorbs float drift; with initScale 0.5, a scale of 0.5 goes to
                // 1.0 and a scale of 1.3 goes back to 0.5.
                float target = scale > initScale * 1.01f ? initScale : initScale * DOUBLE_TAP_SCALE;
                imageMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                fixTranslation();
                setImageMatrix(imageMatrix);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drags are ignored while a pinch runs, so the two do not move the picture
                // together.
                if (getDrawable() == null || scaleDetector.isInProgress()) {
                    return true;
                }
                // distanceX and distanceY are the previous position minus the current one, so
                // negating them makes the picture follow the finger.
                imageMatrix.postTranslate(-distanceX, -distanceY);
                fixTranslation();
                setImageMatrix(imageMatrix);
                return true;
            }
        });
    }

    public interface OnSingleClickListener {
        void onSingleClick();
    }

    public void setOnSingleClickListener(OnSingleClickListener listener) {
        this.onSingleClickListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitted = false;
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitted = false;
        fitImage();
    }

    /**
     * Scales the picture to fit the view and centres it.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (fitted || drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // Example: a 2160x1440 image in a 1080x1920 area gives min(0.5, 1.33) = 0.5, so it is
        // drawn at 1080x720.
        initScale = Math.min((float) viewWidth / dw, (float) viewHeight / dh);
        imageMatrix.reset();
        imageMatrix.postScale(initScale, initScale);
        // The leftover space is split evenly and padding is added: here (1920 - 720) / 2 = 600 px
        // above and below.
        imageMatrix.postTranslate((viewWidth - dw * initScale) / 2f + getPaddingLeft(),
                (viewHeight - dh * initScale) / 2f + getPaddingTop());
        setImageMatrix(imageMatrix);
        fitted = true;
    }

    private float getCurrentScale() {
        imageMatrix.getValues(matrixValues);
        // Every scale here is applied equally to both axes, so the X scale stands for both.
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Keeps the picture centred along a side that is smaller than the view, and stops it from
     * being dragged away from the edges along a side that is larger.
     */
    private void fixTranslation() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // Maps the drawable's bounds through the matrix to find where the picture now sits on
        // screen.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageMatrix.mapRect(rect);
        float width = getWidth();
        float height = getHeight();
        float dx = 0;
        float dy = 0;
        // Example with a 1080 px wide view: a 600 px wide picture at left 0 moves by 240 to
        // centre, and a 2000 px wide one at left 100 moves by -100 so its left edge meets the
        // view's.
        if (rect.width() <= width) {
            dx = (width - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < width) {
            dx = width - rect.right;
        }
        if (rect.height() <= height) {
            dy = (height - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < height) {
            dy = height - rect.bottom;
        }
        imageMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // The zoomed picture takes the drag; the parent may scroll only at the fitted size.
        if (getParent() != null) {
            // This is checked again on every event, so zooming back to the fitted size in the
            // middle of a gesture hands interception back to the parent.
            getParent().requestDisallowInterceptTouchEvent(getCurrentScale() > initScale * 1.01f);
        }
        // Every event is consumed so that the detectors see whole gestures.
        return true;
    }
}

/*
 * An ImageView that shows a vector drawable tinted with one of five colours picked at random, with
 * a second vector drawable layered over it, and moves itself to each Point a ValueAnimator
 * delivers. The caller must set the start point before the animator runs, because each update
 * divides the current y by the start y to get the alpha.
 */
package com.zennetro.kay.youchat.widget.lighten;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zennetro.kay.youchat.R;

import java.util.Random;

public class LoveAnimView extends ImageView implements ValueAnimator.AnimatorUpdateListener {

    private Point startPosition;
    private Point endPosition;

    /**
     * Opaque ARGB tint choices; the constructor's nextInt(5) index must stay within this array's
     * length.
     */
    private int[] colors = {0xFFFF4081, 0xFFFF5252, 0xFFFFC107, 0xFF7C4DFF, 0xFF40C4FF};

    public LoveAnimView(Context context) {
        this(context, null);
    }

    public LoveAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoveAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        VectorDrawableCompat loveDrawable = VectorDrawableCompat.create(getResources(), R.drawable.love_drawable, getResources().newTheme());

        // The colour is drawn once in the constructor, so each view keeps one tint for its whole
        // life.
        int position = new Random().nextInt(5);
        loveDrawable.setTint(colors[position]);

        Drawable drawable = loveDrawable;
        DrawableCompat.setTint(drawable, colors[position]);

        VectorDrawableCompat borderDrawable = VectorDrawableCompat.create(getResources(), R.drawable.border_drawable, getResources().newTheme());

        // Layer 0 is drawn first, so the border drawable sits on top of the tinted one.
        Drawable[] layers = new Drawable[2];
        layers[0] = drawable;
        layers[1] = borderDrawable;

        LayerDrawable layerDrawable = new LayerDrawable(layers);
        setImageDrawable(layerDrawable);
    }


    public void setStartPosition(Point startPosition) {
        this.startPosition = startPosition;
    }

    public void setEndPosition(Point endPosition) {
        this.endPosition = endPosition;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Point point = (Point) animation.getAnimatedValue();
        setX(point.x);
        setY(point.y);
        // Alpha is current y over start y: a start y of 800 and a current y of 200 give 0.25, so
        // the view fades as it moves up.
        setAlpha((point.y * 1.0f / startPosition.y));

        invalidate();
    }

}

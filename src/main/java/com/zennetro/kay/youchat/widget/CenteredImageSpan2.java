/*
 * Lets an image span sit vertically centred in a line of text: getSize widens the line's font
 * metrics to fit the bitmap, and draw shifts the canvas so the bitmap sits midway between the
 * line's top and bottom.
 */
package com.zennetro.kay.youchat.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan2 extends ImageSpan {

    public CenteredImageSpan2(Context context, Bitmap bitmap) {

        super(context, bitmap);

    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {

        Drawable drawable = getDrawable();

        Rect rect = drawable.getBounds();

        if (fm != null) {

            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();

            int textHeight = fmPaint.bottom - fmPaint.top;

            int drHeight = rect.bottom - rect.top;

            // The ascent and descent are spread around the drawable's middle by a quarter of the
            // text height; e.g. a 40 px bitmap and 20 px text give top 15 and bottom 25, so the
            // line reserves 25 px above the baseline and 15 below.
            int top = drHeight / 2 - textHeight / 4;

            int bottom = drHeight / 2 + textHeight / 4;

            fm.ascent = -bottom;

            fm.top = -bottom;

            fm.bottom = top;

            fm.descent = top;

        }

        // The span's advance width is the right edge of the drawable's bounds.
        return rect.right;

    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {

        Drawable drawable = getDrawable();

        canvas.save();

        // Centres the bounds' bottom within the line box: top 0, bottom 50 and a drawable whose
        // bounds end at 40 give transY 5.
        int transY = ((bottom - top) - drawable.getBounds().bottom) / 2 + top;

        canvas.translate(x, transY);

        drawable.draw(canvas);

        canvas.restore();

    }

}

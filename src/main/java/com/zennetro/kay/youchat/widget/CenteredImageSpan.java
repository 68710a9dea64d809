/*
 * Image span that vertically centers a resource drawable on its text line. getSize sets the line's
 * font metrics around the drawable's midline and reports its width. draw shrinks the drawable and
 * centers it between line bounds padded by 5 pixels.
 */
package com.zennetro.kay.youchat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 文字中间对齐
 */

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fontMetricsInt) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        // Metrics are null when only the width is requested, and then only the width is returned.
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            fontMetricsInt.ascent = -bottom;
            fontMetricsInt.top = -bottom;
            fontMetricsInt.bottom = top;
            fontMetricsInt.descent = top;
        }

        // The span's width is the drawable's current right bound.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        // Drawn at the intrinsic size less 16 pixels wide and 10 pixels high.
        d.setBounds(0, 0, d.getIntrinsicWidth() - 16, d.getIntrinsicHeight() - 10);

        top += 5;//设置行高间距
        bottom -= 5;//设置行高间距
        // Example: line top 0 and bottom 60 become 5 and 55; a drawable 30 high then gives transY
        // = 5 + (50 - 30) / 2 = 15.
        int transY = top + (bottom - top - d.getBounds().bottom) / 2;


        // save and restore keep the translation from affecting later drawing on the canvas.
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }

}

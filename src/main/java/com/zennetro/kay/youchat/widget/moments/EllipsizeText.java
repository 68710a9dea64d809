package com.zennetro.kay.youchat.widget.moments;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Region;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that shows at most maxLines lines and ends the last shown line with "…" when the text
 * is longer. Unlike TextView's own ellipsize, getLineCount still tells the full number of lines,
 * so a caller can decide whether to offer "show all".
 */
public class EllipsizeText extends TextView {

    private static final String ELLIPSIS = "\u2026";
    private int maxLines;

    public EllipsizeText(Context context) {
        super(context);
    }

    public EllipsizeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizeText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        super.setMaxLines(maxLines);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null || maxLines <= 0 || layout.getLineCount() <= maxLines) {
            super.onDraw(canvas);
            return;
        }
        // The last shown line keeps its text up to where the ellipsis starts.
        int line = maxLines - 1;
        float ellipsisWidth = getPaint().measureText(ELLIPSIS);
        int available = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        float lineRight = layout.getLineRight(line);
        float ellipsisX = Math.min(lineRight, available - ellipsisWidth);
        int left = getCompoundPaddingLeft();
        int top = getExtendedPaddingTop();

        canvas.save();
        canvas.clipRect(left + ellipsisX, top + layout.getLineTop(line), getWidth(),
                top + layout.getLineBottom(line), Region.Op.DIFFERENCE);
        super.onDraw(canvas);
        canvas.restore();

        getPaint().setColor(getCurrentTextColor());
        canvas.drawText(ELLIPSIS, left + ellipsisX, top + layout.getLineBaseline(line), getPaint());
    }
}

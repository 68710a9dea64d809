/*
 * RelativeLayout that measures itself as a square whose side is its resolved width. Its children
 * are then measured and laid out inside that square.
 */
package com.zennetro.kay.youchat.ui.other.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize(0, spec) returns the spec's size for AT_MOST and EXACTLY and 0 for
        // UNSPECIFIED, so an unbounded width yields a 0 by 0 layout.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();
        getMeasuredHeight();
        // Both specs become EXACTLY the measured width, discarding the parent's height limit. For
        // example, a parent offering 300 by 500 gets a 300 by 300 layout.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        heightMeasureSpec = widthMeasureSpec;
        // 高度和宽度一样
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

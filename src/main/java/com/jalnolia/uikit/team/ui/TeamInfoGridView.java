/*
 * Extends GridView so that it ignores the height limit from its parent and measures against a very
 * large AT_MOST bound. The grid can then report the full height of all its rows instead of a
 * clipped height.
 */
package com.jalnolia.uikit.team.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 适配高度没有限制的GridView
 * 重写onMeasure, 设置MeasureSpec.AT_MOST为最大可能的值：
 * heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
 */
public class TeamInfoGridView extends GridView {

    public TeamInfoGridView(Context context) {
        super(context);
    }

    public TeamInfoGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TeamInfoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold its mode. Shifting right by two keeps the size
        // inside the remaining bits, so the value does not spill into the mode field.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}

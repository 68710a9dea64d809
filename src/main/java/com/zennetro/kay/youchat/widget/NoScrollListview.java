package com.zennetro.kay.youchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListview extends ListView{

    public NoScrollListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Measures all rows so the list takes its full height inside a scrolling parent
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec carry the mode, so the size must fit in 30 bits.
        // AT_MOST with the largest such size lets every row be measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

/*
 * setViewPager wires two kinds of update: a change in the adapter's data rebuilds every dot
 * through createDots, and a page selection recolours them through selectDot. createDots clears the
 * row and adds one fixed-size view per page, then marks the pager's current item. selectDot gives
 * each dot a new oval drawable, white for the chosen index and translucent white for the rest.
 */
package com.zennetro.kay.youchat.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of round dots under a ViewPager, one per page, with the current page's dot highlighted.
 * It listens through addOnPageChangeListener, so the pager's own listener can still be set.
 */
public class CircleIndicator extends LinearLayout {

    private ViewPager viewPager;
    private int dotSize;
    private int dotMargin;
    /**
     * Registered only on the adapter the pager holds when setViewPager runs; an adapter set later
     * is not observed.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            createDots();
        }
    };

    public CircleIndicator(Context context) {
        super(context);
        init();
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        // Sizes come from dp, e.g. at density 2 a dot is 12 px wide and the margin 8 px.
        dotSize = (int) (6 * density);
        dotMargin = (int) (4 * density);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
        // Runs last, once viewPager is set, so the dot count reads this pager's adapter.
        createDots();
    }

    private void createDots() {
        removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        // No pager or no adapter counts as zero pages, which leaves the row empty.
        int count = adapter == null ? 0 : adapter.getCount();
        // One page needs no indicator.
        if (count <= 1) {
            return;
        }
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(dotSize, dotSize);
            // Half the margin on each side, so neighbouring dots end up a full dotMargin apart (4
            // px + 4 px at density 2).
            lp.leftMargin = lp.rightMargin = dotMargin / 2;
            addView(dot, lp);
        }
        // A position outside 0..count-1 leaves every dot translucent.
        selectDot(viewPager.getCurrentItem());
    }

    private void selectDot(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            // The alpha byte 0x66 is 102 of 255, about 40 % opaque white.
            drawable.setColor(i == position ? Color.WHITE : 0x66FFFFFF);
            getChildAt(i).setBackgroundDrawable(drawable);
        }
    }
}

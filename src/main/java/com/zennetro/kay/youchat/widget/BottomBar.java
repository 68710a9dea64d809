/*
 * A vertical LinearLayout that holds one horizontal container for tab views, plus layout params
 * that split the width evenly among them. setCurrentItem selects a tab by posting a click on the
 * child at that index. currentIndex is written to a SavedState and read back on restore, so the
 * selected child survives view recreation.
 */
package com.zennetro.kay.youchat.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.zennetro.kay.youchat.R;

/**
 * BottomBar
 */

public class BottomBar extends LinearLayout {


    public interface OnTabSelectedListener {
    }

    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    private LinearLayout container;
    private LinearLayout.LayoutParams tabLayoutParams;

    private boolean enabled = true;
    private OnTabSelectedListener onTabSelectedListener;

    private int currentIndex = 0;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);

        container = new LinearLayout(context);
        container.setBackgroundResource(R.drawable.home_bottom_background);
        container.setOrientation(HORIZONTAL);
        // -1 is MATCH_PARENT, so the container fills the bar in both directions.
        addView(container, new LayoutParams(-1, -1));

        // Width 0 with weight 1 shares the width equally: with four children added this way, each
        // gets a quarter.
        tabLayoutParams = new LayoutParams(0, -1);
        tabLayoutParams.weight = 1;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        this.onTabSelectedListener = onTabSelectedListener;
    }

    public void setCurrentItem(int position) {
        final int index = position;
        // Posting runs the click on the UI thread after the current message, so the call can be
        // made right after setup. performClick fires the child's own click listener, so whatever
        // that listener does on click happens here too.
        container.post(new Runnable() {
            @Override
            public void run() {
                container.getChildAt(index).performClick();
            }
        });
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, currentIndex);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        BottomBar.SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Selection is swapped only when the restored index differs. For example, current 0 and
        // saved 2 deselect child 0 and select child 2.
        if (currentIndex != savedState.selectedIndex) {
            container.getChildAt(currentIndex).setSelected(false);
            container.getChildAt(savedState.selectedIndex).setSelected(true);
        }
        currentIndex = savedState.selectedIndex;
    }

    /**
     * Stores the selected index after the superclass state. The Parcel constructor must read it in
     * the same order that writeToParcel writes it.
     */
    static class SavedState extends View.BaseSavedState {

        private int selectedIndex;

        public SavedState(Parcel source) {
            super(source);
            selectedIndex = source.readInt();
        }

        public SavedState(Parcelable superState, int selectedIndex) {
            super(superState);
            this.selectedIndex = selectedIndex;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(selectedIndex);
        }

        /**
         * Parcelable requires this static CREATOR; createFromParcel and newArray delegate to the
         * two helper methods.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createSavedState(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newSavedStateArray(int size) {
                return new SavedState[size];
            }

            @Override
            public SavedState createFromParcel(Parcel source) {
                return createSavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return newSavedStateArray(size);
            }
        };
    }
}

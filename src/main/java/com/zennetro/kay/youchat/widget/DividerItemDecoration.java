/*
 * Draws a divider after each child of a RecyclerView laid out by a LinearLayoutManager.
 * getItemOffsets reserves dividerHeight pixels after every item, and onDraw then paints the
 * divider drawable into that gap, drawing a line or a bar according to the orientation given at
 * construction. The drawable comes from the theme's listDivider attribute, or from a resource
 * passed to the second constructor, which may also set the thickness.
 */
package com.zennetro.kay.youchat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zennetro.kay.youchat.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Single-entry attribute set; index 0 in the TypedArray read by the constructor is the theme's
     * listDivider drawable.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private int orientation;

    private Drawable divider;

    private Paint paint;

    /**
     * Thickness in pixels used both for the space reserved per item and for the drawn divider, so
     * the two match.
     */
    private int dividerHeight = 2;

    public DividerItemDecoration(Context context, int orientation) {

        // Only LinearLayoutManager.VERTICAL or HORIZONTAL are accepted; any other value fails at
        // once with a localized message.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException(context.getString(R.string.tip_input_correct_para));
        }

        this.orientation = orientation;

        // divider stays null if the theme defines no listDivider, in which case the draw methods
        // skip the drawable.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        // The TypedArray must be recycled after use so the framework can reuse it.
        a.recycle();

    }

    public DividerItemDecoration(Context context, int orientation, int colorRes) {

        // Runs the theme lookup first; the resource drawable then replaces whatever was found
        // there.
        this(context, orientation);

        // colorRes goes to ContextCompat.getDrawable, so it must resolve to a drawable; a color
        // resource comes back as a ColorDrawable.
        final Drawable divider = ContextCompat.getDrawable(context, colorRes);

        this.divider = divider;

        // Here the thickness comes from the drawable's intrinsic height instead of the default 2
        // px, unless the drawable reports none (as a plain color does).
        if (this.divider.getIntrinsicHeight() >= 0) {
            dividerHeight = this.divider.getIntrinsicHeight();
        }

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        super.getItemOffsets(outRect, view, parent, state);

        // Every item gets dividerHeight of space below it in a VERTICAL list, or to its right in a
        // HORIZONTAL list.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        super.onDraw(c, parent, state);

        // A VERTICAL list gets a line under each child across the padded width, in the space
        // getItemOffsets reserves; a HORIZONTAL list gets a bar to the right of each child.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }

    }

    /**
     * Used for VERTICAL lists: each divider is a horizontal strip spanning the parent's width
     * inside its left and right padding.
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {

        final int left = parent.getPaddingLeft();

        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();

        final int childcount = parent.getChildCount();

        for (int i = 0; i < childcount; i++) {

            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The strip starts below the child's bottom margin; a child ending at 100 with a 4 px
            // margin and the default height gets a strip from 104 to 106.
            final int top = child.getBottom() + params.bottomMargin;

            final int bottom = top + dividerHeight;

            if (divider != null) {

                divider.setBounds(left, top, right, bottom);

                divider.draw(c);

            }

            if (paint != null) {

                c.drawRect(left, top, right, bottom, paint);

            }

        }

    }

    /**
     * Used for HORIZONTAL lists: each divider is a vertical bar spanning the parent's height
     * inside its top and bottom padding.
     */
    private void drawVertical(Canvas c, RecyclerView parent) {

        final int top = parent.getPaddingTop();

        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childcount = parent.getChildCount();

        for (int i = 0; i < childcount; i++) {

            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The bar starts after the child's right margin, e.g. a right edge of 300 with no
            // margin gives a bar from 300 to 300 + dividerHeight.
            final int left = child.getRight() + params.rightMargin;

            final int right = left + dividerHeight;

            if (divider != null) {

                divider.setBounds(left, top, right, bottom);

                divider.draw(c);

            }

            if (paint != null) {

                c.drawRect(left, top, right, bottom, paint);

            }
        }

    }
}

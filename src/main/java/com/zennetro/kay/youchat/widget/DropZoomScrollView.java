/*
 * A ScrollView that enlarges the first child of its first child when the user pulls down while
 * scrolled to the top, then animates it back on release. onFinishInflate picks that view and
 * registers the scroll view as its own touch listener. onTouch records the view's first measured
 * size and turns pull distance into a size delta. setZoom applies that delta to the layout size
 * and scale together, and resetZoom runs the delta back to zero.
 */
package com.zennetro.kay.youchat.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * DropZoomScrollView
 */

public class DropZoomScrollView extends ScrollView implements View.OnTouchListener {

    // 需要伸缩的视图（即顶部的视图）
    private View content;
    // content视图初次被测绘时的宽高
    private int originalWidth, originalHeight;

    // 开始拖拽时的Y值
    private float touchStartY = 0f;
    // 记录是否处于拖拽状态
    private Boolean dragging = false;

    public DropZoomScrollView(Context context) {
        super(context);
    }

    public DropZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DropZoomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupZoomTarget();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void setupZoomTarget() {
        // 没有边界回弹
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        // 获取子视图，也就是ScrollView下面的第一个子布局
        if (getChildAt(0) == null) {
            return;
        }
        // The cast expects the single child to be a ViewGroup. Without a grandchild no listener is
        // installed, so no zoom happens.
        ViewGroup viewGroup = (ViewGroup) getChildAt(0);
        if (viewGroup.getChildAt(0) != null) {
            content = viewGroup.getChildAt(0);
            setOnTouchListener(this);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 初始化数据
        if (originalWidth <= 0 || originalHeight <= 0) { // 获取原始宽高
            // The size is read on the first touch, after measuring has happened. Once it is
            // positive it is not read again, and it serves as the base for every later zoom.
            originalWidth = content.getMeasuredWidth();
            originalHeight = content.getMeasuredHeight();
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // 没有滚动到顶部，则不缩放
                if (!dragging) {
                    if (getScrollY() != 0) {
                        break;
                    }
                    // The start Y is taken from the first move seen at the top, and the pull is
                    // measured from there.
                    touchStartY = event.getY();
                }
                // 拖动距离 = (当前Y值- 初始Y值) * 0.2
                int dragDistance = (int) ((event.getY() - touchStartY) * 0.2);
                // 大于0向下拉，小于0向上拉
                if (dragDistance >= 0) {
                    dragging = true;
                    setZoom(1 + dragDistance);
                    return true;
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the flag makes the next pull take a fresh start Y.
                dragging = false;
                // 重置
                resetZoom();
                break;
        }

        return false;
    }

    public void resetZoom() {
        // widthDelta is how much wider the view is now than at first. The animation lasts 0.7 ms
        // per extra pixel (30 px gives 21 ms) and shrinks the delta linearly from widthDelta to 0.
        final float widthDelta = content.getMeasuredWidth() - originalWidth;
        ValueAnimator animator = ObjectAnimator.ofFloat(0f, 1f)
                .setDuration((long) (widthDelta * 0.7));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // 回弹
                setZoom(widthDelta - value * widthDelta);
            }
        });
        animator.start();
    }

    /*
     * 伸缩content视图
     */
    public void setZoom(float delta) {
        // Nothing happens until the original size is known, which also keeps the division below
        // from using a zero width.
        if (originalHeight <= 0 || originalWidth <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        // 更改LayoutParams的宽
        lp.width = (int) (originalWidth + delta);
        // delta值越大，横向放大比例越大，高度放大越大
        float factor = (originalWidth + delta) / originalWidth;
        // Height grows by the same factor as width: an original 400x200 with delta 40 gives factor
        // 1.1, so 440x220.
        lp.height = (int) (originalHeight * factor);
        content.setLayoutParams(lp);

        // The scale applies on top of the enlarged layout size, so the drawn content grows by
        // both.
        content.setScaleX(factor);
        content.setScaleY(factor);
    }
}

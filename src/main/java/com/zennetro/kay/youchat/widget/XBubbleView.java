/*
 * Spawns floating icons inside a RelativeLayout: scheduleHeart emits a random number of timer
 * ticks on the main thread, and each tick adds one ImageView showing a random drawable from the
 * current list. Every icon runs four animations together, a quick scale-up from its bottom center,
 * a fade-out and a cubic Bezier drift whose points come from BezierEvaluator, and it removes
 * itself when the drift ends. The drawable list must be non-empty before scheduling, filled either
 * by setDrawables or by loadDefaultDrawables.
 */
package com.zennetro.kay.youchat.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zennetro.kay.youchat.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class XBubbleView extends RelativeLayout {
    private List<Drawable> drawables = new ArrayList<>();

    /**
     * Field initializers run after the RelativeLayout constructor, so getResources is already
     * usable here; at density 2.0, 16 dp becomes 32 px.
     */
    private int itemWidth = dpToPx(16);
    private int itemHeight = dpToPx(16);
    private int maxHeartNum = 1;
    private int minHeartNum = 1;
    private int duration = 4000;  // 动画总时间
    private int offsetY = 200;   // 飘升后的y坐标, 决定飘升高度
    private int offsetX = 60;    // 飘升后的x坐标, 决定飘升幅度
    private float peakScale = 1.6f;
    private float endScale = 1.6f;

    private int startDelay = 200;

    public XBubbleView(Context context) {
        super(context);
    }

    public XBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XBubbleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XBubbleView setDrawables(List<Drawable> drawables) {
        // Keeps the caller's list itself, so later changes to that list affect which icons new
        // bubbles can pick.
        this.drawables = drawables;
        return this;
    }

    /**
     * 加载默认图标
     */
    public XBubbleView loadDefaultDrawables() {
        List<Drawable> drawables = new ArrayList<>();
        drawables.add(getResources().getDrawable(R.drawable.ic_favorite_900_24dp_0));
        drawables.add(getResources().getDrawable(R.drawable.ic_favorite_900_24dp_1));
        drawables.add(getResources().getDrawable(R.drawable.ic_favorite_900_24dp_2));
        drawables.add(getResources().getDrawable(R.drawable.ic_favorite_900_24dp_3));
        drawables.add(getResources().getDrawable(R.drawable.ic_favorite_900_24dp_4));
        drawables.add(getResources().getDrawable(R.drawable.ic_favorite_900_24dp_5));
        drawables.add(getResources().getDrawable(R.drawable.ic_favorite_900_24dp_6));
        drawables.add(getResources().getDrawable(R.drawable.ic_favorite_900_24dp_7));
        drawables.add(getResources().getDrawable(R.drawable.ic_favorite_900_24dp_8));
        drawables.add(getResources().getDrawable(R.drawable.ic_favorite_900_24dp_9));

        setDrawables(drawables);

        return this;
    }

    /**
     * 设置要生成的bubble数目, 由于是随机函数, 这里表现出来是概率值控制
     *
     * @param maxHeartNum 最大bubble数目
     */
    public void setMaxHeartNum(int maxHeartNum) {
        this.maxHeartNum = maxHeartNum;
    }

    public void setMinHeartNum(int minHeartNum) {
        this.minHeartNum = minHeartNum;
    }

    public void scheduleHeart(final int startX, final int startY) {
        // 随机取 minHeartNum 到 maxHeartNum 之间的数目
        Observable.timer(startDelay, TimeUnit.MILLISECONDS)
                .repeat((int) (Math.random() * (maxHeartNum - minHeartNum)) + minHeartNum)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object i) {
                        // The timer's emitted value is not used; only the tick matters.
                        addHeartDelayed((Long) i);
                    }

                    public void addHeartDelayed(Long i) {
                        addHeart(startX, startY);
                    }
                });
    }

    /**
     * 添加一朵bubble, 内部实现
     *
     * @param startX 初始x坐标
     * @param startY 初始y坐标
     */
    private void addHeart(int startX, int startY) {

        // 计算结束时候的x, y坐标
        int endY = startY - offsetY;
        // The end point is offsetY above and offsetX right of the start, so a start of (100, 500)
        // gives (160, 300); these are scaled to 40 and 50 percent before the path is built.
        int endX = startX + offsetX;

        // 构建参数
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);

        // 随机bubble
        int random = (int) (drawables.size() * Math.random());

        // 初始化bubble
        final ImageView item = new ImageView(getContext());
        item.setImageDrawable(drawables.get(random));
        item.setScaleX(0.0f);
        item.setScaleY(0.0f);
        // The pivot at the bottom center makes the scale-up grow the icon upward from its base.
        item.setPivotX(params.width / 2);
        item.setPivotY(params.height);

        addView(item, params);

        // 出现放大动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(item, "scaleX", 0.0f, peakScale);
        scaleX.setDuration(300);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(item, "scaleY", 0.0f, peakScale);
        scaleY.setDuration(300);

        // bubble飘升效果动画
        ValueAnimator bezierValueAnimator = buildPathAnimator(item, (int) (endX * .4), (int) (endY * .5));

        // 透明度动画
        ObjectAnimator alpha = ObjectAnimator.ofFloat(item, "alpha", 1f, 0f);
        // Alpha reaches 0 at 2300 ms, well before the 4000 ms path ends, so the icon drifts fully
        // transparent for the rest of the way.
        alpha.setDuration(2300);

        // 动画集合
        AnimatorSet animatorSet = new AnimatorSet();

        // All four animators start together; only the path animator's end listener removes the
        // view, so removal comes after duration.
        animatorSet.play(bezierValueAnimator).with(alpha).with(scaleX).with(scaleY);

        animatorSet.start();
    }

    private ValueAnimator buildPathAnimator(final ImageView target, int endX, int endY) {

        // 构造起点与终点坐标
        float[] pointF0 = {endX / 2 + dpToPx(200), endY + dpToPx(270)};
        // Points are translations from the icon's layout position, the layout's top-left since no
        // rules are given: x lies within endX shifted right by 200 dp, start and control y are
        // pushed down by 270 dp, and the end y is 0. With endX 64 and endY 150 the start is (32 +
        // 200 dp, 150 + 270 dp).
        float[] pointF1 = {(float) (endX * .1) + (float) (endX * .8 * Math.random()) + dpToPx(200), (float) (endY - endY * .5 * Math.random()) + dpToPx(270)};
        float[] pointF2 = {(float) (endX * Math.random()) + dpToPx(200), (float) (endY - pointF1[1]) * (float) (Math.random()) + dpToPx(270)};
        float[] pointF3 = {(float) (endX * Math.random()) + dpToPx(200), 0};

        // The two control points are fixed in the evaluator while start and end form the animated
        // range; each frame yields a new {x, y} array applied as translation.
        ValueAnimator bezier = ValueAnimator.ofObject(new BezierEvaluator(pointF1, pointF2), pointF0, pointF3);

        bezier.setDuration(duration);
        bezier.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float[] floats = (float[]) valueAnimator.getAnimatedValue();
                target.setTranslationX(floats[0]);
                target.setTranslationY(floats[1]);
            }
        });
        bezier.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Dropping the drawable detaches this view from a Drawable instance that other
                // bubbles share.
                removeView(target);
                target.setImageDrawable(null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        return bezier;
    }

    /**
     * 自定义Evaluator.
     */
    public class BezierEvaluator implements TypeEvaluator<float[]> {

        private float[] pointF1 = new float[2];
        private float[] pointF2 = new float[2];

        public BezierEvaluator(float[] pointF1, float[] pointF2) {
            this.pointF1 = pointF1;
            this.pointF2 = pointF2;
        }

        public float[] interpolate(float time, float[] startValue, float[] endValue) {
            // Cubic Bezier (1-t)^3 P0 + 3(1-t)^2 t P1 + 3(1-t) t^2 P2 + t^3 P3: t = 0 returns the
            // start, t = 1 the end, and t = 0.5 gives (P0 + 3 P1 + 3 P2 + P3) / 8. The fraction
            // arrives already shaped by the animator's interpolator.
            float timeLeft = 1.0f - time;
            float x = timeLeft * timeLeft * timeLeft * (startValue[0])
                    + 3 * timeLeft * timeLeft * time * pointF1[0]
                    + 3 * timeLeft * time * time * pointF2[0]
                    + time * time * time * (endValue[0]);

            float y = timeLeft * timeLeft * timeLeft * (startValue[1])
                    + 3 * timeLeft * timeLeft * time * pointF1[1]
                    + 3 * timeLeft * time * time * pointF2[1]
                    + time * time * time * (endValue[1]);

            return new float[]{x, y};
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public float[] evaluate(float time, float[] startValue, float[] endValue) {
            return interpolate(time, startValue, endValue);
        }
    }

    private int dpToPx(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 16 dp at density 1.5 is 24.5, giving 24.
        return (int) (dp * scale + 0.5f);
    }
}

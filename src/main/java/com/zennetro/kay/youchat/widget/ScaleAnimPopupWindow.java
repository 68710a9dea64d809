/*
 * PopupWindow subclass with a helper that plays a scale-in on any view. The helper sets the view
 * to the start scale, then animates X and Y scale together to full size with a strong decelerate
 * curve.
 */
package com.zennetro.kay.youchat.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.PopupWindow;

/**
 * 弹出时以缩放的动画效果
 */

public class ScaleAnimPopupWindow extends PopupWindow {
    /**
     * 缩放动画效果
     */
    protected void animateScale(View showView, float scale, int duration) {
        // Applied immediately, so the view is already at the start size before the animators run.
        showView.setScaleX(scale);
        showView.setScaleY(scale);
        ObjectAnimator pw_alpha_position_y = ObjectAnimator
                .ofFloat(showView, "scaleX", scale, 1f);
        ObjectAnimator pw_alpha_position_x = ObjectAnimator
                .ofFloat(showView, "scaleY", scale, 1f);
        // Factor 4 makes the growth fast at first and slow near full size.
        pw_alpha_position_x.setInterpolator(new DecelerateInterpolator(4f));
        pw_alpha_position_y.setInterpolator(new DecelerateInterpolator(4f));

        AnimatorSet pw_alpha = new AnimatorSet();
        // The duration is in milliseconds and applies to both animators; play().with() starts them
        // together.
        pw_alpha.setDuration(duration);
        pw_alpha.play(pw_alpha_position_y).with(pw_alpha_position_x);
        pw_alpha.start();
    }
}

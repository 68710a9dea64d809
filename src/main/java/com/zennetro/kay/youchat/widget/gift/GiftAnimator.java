/*
 * Plays one gift effect at a time in a given layout. showGift empties the layout and adds either
 * an auto-playing Fresco animation (webpStatus 1 with a non-empty webpRes) or a centred icon that
 * grows in, with a title on top. It then posts finishTask on the main handler after 4 s or 2.5 s.
 * finish fades the layout out, and only the fade still held in fadeAnimator empties the layout,
 * clears playingLayout and calls the listener. A new showGift withdraws the pending finish and any
 * running fade, so the replaced gift never reports onFinished. setActivity must come first, or
 * showGift does nothing.
 */
package com.zennetro.kay.youchat.widget.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solriren.library.util.GiftIcons;
import com.zennetro.kay.youchat.R;

/**
 * Plays one big gift effect inside the layout it is given: the gift's animated picture (webp
 * status 1 with a webp address) or else the gift icon growing in the middle, with "nickname sent
 * gift" above it. When the effect is over the layout is emptied and the finish listener is told,
 * so the room can play the next queued gift.
 */
public class GiftAnimator {

    /**
     * Fixed time before the 300 ms fade starts; the animation's own length is not read.
     */
    private static final long WEBP_DURATION = 4000;
    /**
     * Counted from showGift, so the 600 ms grow is included.
     */
    private static final long ICON_DURATION = 2500;

    private Activity activity;
    private OnGiftFinishedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Layout showing or fading an effect; null when idle.
     */
    private RelativeLayout playingLayout;
    /**
     * Fade now running, if any; onAnimationEnd compares against it to tell a completed fade from a
     * cancelled one.
     */
    private ObjectAnimator fadeAnimator;

    /**
     * Kept as one instance so removeCallbacks in showGift withdraws exactly the runnable posted
     * earlier.
     */
    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    public interface OnGiftFinishedListener {
        void onFinished();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the listener; it is told about the gift playing now and each later one.
     */
    public void setListener(OnGiftFinishedListener listener) {
        this.listener = listener;
    }

    public void showGift(RelativeLayout layout, int giftId, String giftName, String nickname,
                         int webpStatus, String webpRes) {
        // Without an activity no views can be built; the call is dropped and the listener is not
        // called.
        if (activity == null || layout == null) {
            return;
        }
        // Otherwise the previous gift's finish would fade out this new one.
        handler.removeCallbacks(finishTask);
        if (fadeAnimator != null) {
            // The field is cleared before cancel because cancel runs onAnimationEnd. That callback
            // then sees a mismatch, only restores alpha, and neither empties the layout nor
            // reports finish.
            ObjectAnimator oldFade = fadeAnimator;
            fadeAnimator = null;
            oldFade.cancel();
        }
        // Moving to another layout, so the old one would keep the previous effect's views.
        if (playingLayout != null && playingLayout != layout) {
            playingLayout.removeAllViews();
        }
        playingLayout = layout;
        layout.removeAllViews();

        TextView titleView = new TextView(activity);
        titleView.setText(activity.getString(R.string.gift_effect_title, nickname, giftName));
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(16);
        titleView.setShadowLayer(3f, 1f, 1f, Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // 24 dp in pixels; density 3 gives 72 px.
        titleParams.topMargin = (int) (24 * activity.getResources().getDisplayMetrics().density);

        long duration;
        // Both checks are needed: status 1 with an empty webpRes falls back to the icon.
        if (webpStatus == 1 && !TextUtils.isEmpty(webpRes)) {
            SimpleDraweeView webpView = new SimpleDraweeView(activity);
            webpView.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(webpRes)).setAutoPlayAnimations(true).build());
            layout.addView(webpView, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            duration = WEBP_DURATION;
        } else {
            ImageView iconView = new ImageView(activity);
            iconView.setImageResource(GiftIcons.getGiftDrawable(activity, giftId));
            // A 160 dp square; density 2 gives 320 px.
            int size = (int) (160 * activity.getResources().getDisplayMetrics().density);
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(size, size);
            iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.addView(iconView, iconParams);
            AnimatorSet grow = new AnimatorSet();
            // Grows from 20 % to full size while fading in.
            grow.playTogether(ObjectAnimator.ofFloat(iconView, "scaleX", 0.2f, 1f),
                    ObjectAnimator.ofFloat(iconView, "scaleY", 0.2f, 1f),
                    ObjectAnimator.ofFloat(iconView, "alpha", 0f, 1f));
            grow.setDuration(600);
            grow.start();
            duration = ICON_DURATION;
        }
        // Added last so it is drawn above the picture.
        layout.addView(titleView, titleParams);
        handler.postDelayed(finishTask, duration);
    }

    private void finish() {
        // Held in a final local so the listener acts on this layout even if playingLayout changes
        // before the fade ends.
        final RelativeLayout layout = playingLayout;
        if (layout == null) {
            return;
        }
        ObjectAnimator fade = ObjectAnimator.ofFloat(layout, "alpha", 1f, 0f);
        fade.setDuration(300);
        fade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A stale fade only restores alpha, so a new effect in this layout stays visible.
                if (animation != fadeAnimator) {
                    layout.setAlpha(1f);
                    return;
                }
                fadeAnimator = null;
                layout.removeAllViews();
                // Alpha is reset after emptying so the next effect here starts fully visible.
                layout.setAlpha(1f);
                if (playingLayout == layout) {
                    playingLayout = null;
                }
                if (listener != null) {
                    listener.onFinished();
                }
            }
        });
        fadeAnimator = fade;
        fade.start();
    }
}

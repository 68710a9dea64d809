/*
 * Plays an entry banner: a tip message fades in, then a horse image slides in from the left, holds
 * still, and both fade out together. Control runs showOrQueue → startEnter → fadeInTip →
 * slideHorse (a sequential slide and hold) → fadeOutAndNext, each step started from the end
 * listener of the one before. Requests that arrive while an entry is playing wait in pendingQueue
 * and are replayed one at a time as each fade-out ends. The animating flag, the queue and
 * endGasAvailable are shared by every step, and endGasAvailable is set again for each entry. The
 * end callback fires after every entry's fade-out.
 */
package com.zennetro.kay.youchat.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solriren.library.Logger;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.utils.ScreenUtils;

import java.util.LinkedList;
import java.util.Queue;

public class HorseEnterAnimation extends RelativeLayout {

    private TextView tipMessageView;
    private FrameLayout enterTipLayout;
    private RelativeLayout horseLayout;
    private SimpleDraweeView horseView;
    private SimpleDraweeView endTagsView;
    private SimpleDraweeView leftStarLight;
    private SimpleDraweeView rightStarLight;

    /**
     * One slot, replaced by every call to the seven-argument showOrQueue. It is read only when a
     * fade-out ends, so a later call also changes the callback for entries queued earlier.
     */
    private EndCallback endCallback;
    /**
     * True from the first started entry until a fade-out finds the queue empty; while it is true,
     * showOrQueue queues instead of starting.
     */
    private Boolean animating = false;
    /**
     * Set by startEnter from whether the end-tag URI is null, then read by the fade-in listener
     * and by slideHorse to choose the end layout.
     */
    private boolean endGasAvailable = true;

    /**
     * FIFO of deferred requests; fadeOutAndNext removes one each time a fade-out ends.
     */
    private Queue<QueuedEntry> pendingQueue = new LinkedList<>();
    public interface EndCallback {
        void onEnd();
    }

    /**
     * Holds the arguments of a deferred showOrQueue call. No Context is kept; the replay uses
     * getContext() instead.
     */
    public static class QueuedEntry {
        String text;
        Uri horseUri;
        Uri endGasUri;
        Uri leftStarUri;
        Uri rightStarUri;
    }

    public HorseEnterAnimation(Context context) {
        super(context);
        initView(context);
    }

    public HorseEnterAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HorseEnterAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the banner at 56dp high and hides the tip and horse parts until an entry plays. The
     * findViewById lookups search this view's tree, which by then contains the added container.
     */
    public void initView(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context,56));
        RelativeLayout container = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.animation_horse_entry, null);
        addView(container, params);
        tipMessageView = (TextView) findViewById(R.id.tv_tip_msg);
        enterTipLayout = (FrameLayout) findViewById(R.id.fl_enter_tip);
        horseLayout = (RelativeLayout) findViewById(R.id.rl_horse);
        leftStarLight = (SimpleDraweeView) findViewById(R.id.left_star_light);
        rightStarLight = (SimpleDraweeView) findViewById(R.id.right_star_light);
        endTagsView = (SimpleDraweeView) findViewById(R.id.sdv_end_tags);
        horseView = (SimpleDraweeView) findViewById(R.id.sdv_horse);

        enterTipLayout.setVisibility(INVISIBLE);
        horseLayout.setVisibility(INVISIBLE);
    }

    /**
     * Stores the callback first and then delegates, so it is in place before any animation can
     * end.
     */
    public void showOrQueue(Context context, String tipMessage, Uri horseUrl, Uri marqueeUrl, Uri leftStarUrl, Uri rightStarUrl, EndCallback callback) {
        // 动画结束回调
        this.endCallback = callback;
        showOrQueue(context, tipMessage, horseUrl, marqueeUrl, leftStarUrl, rightStarUrl);
    }

    public void showOrQueue(Context context, String tipMessage, Uri horseUrl, Uri marqueeUrl, Uri leftStarUrl,  Uri rightStarUrl) {
        // Only one entry animates at a time; the first request starts at once and marks the view
        // busy.
        if (animating) {
            QueuedEntry entry = new QueuedEntry();
            entry.text = tipMessage;
            entry.horseUri = horseUrl;
            entry.endGasUri = marqueeUrl;
            entry.leftStarUri = leftStarUrl;
            entry.rightStarUri = rightStarUrl;
            pendingQueue.add(entry);
        } else {
            animating = true;
            startEnter(context, tipMessage, horseUrl, marqueeUrl, leftStarUrl, rightStarUrl);
        }
    }

    /**
     * Star images load at once, but the horse and end-tag images wait until the tip has fully
     * faded in.
     */
    private void startEnter(Context context, String tipMessage, Uri horseUrl, Uri marqueeUrl, Uri leftStarUrl, Uri rightStarUrl) {
        tipMessageView.setText(tipMessage);
        if (marqueeUrl == null) {
            Logger.logDebug("endGasGifUri为空");
            endGasAvailable = false;
        } else {
            endGasAvailable = true;
        }
        fadeInTip(context, horseUrl, marqueeUrl);
        loadStarImage(context, leftStarLight, leftStarUrl);
        loadStarImage(context, rightStarLight, rightStarUrl);
    }

    /*
     *第一个动画fade_in
     */
    private void fadeInTip(final Context context, final Uri horseUrl, final Uri marqueeUrl) {
        enterTipLayout.setVisibility(VISIBLE);
        // Tip alpha goes from 0 to 1 over 1000 ms. A later entry starts here from 0 again after
        // the previous fade-out.
        ObjectAnimator fadeIn_1 = ObjectAnimator.ofFloat(enterTipLayout, "alpha", 0.0F, 1.0F);
        fadeIn_1.setDuration(1000);
        fadeIn_1.start();
        fadeIn_1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The slide begins only once the tip is fully visible. The end tag is loaded only
                // when a URI was given.
                slideHorse(context);
                loadHorseImage(context, horseView, horseUrl);
                if (endGasAvailable) {
                    loadEndTagImage(context, endTagsView, marqueeUrl);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    private void slideHorse(final Context context) {
        horseLayout.setVisibility(VISIBLE);
        // The previous fade-out leaves horseLayout at alpha 0, so alpha must be restored before it
        // slides.
        horseLayout.setAlpha(1f);
        horseView.setVisibility(VISIBLE);

        // Sets where the slide stops. Example with a 300px tip, 200px horse layout, 1080px screen
        // and 3px per dp: with an end tag, 500+27-54=473<1080, so dx=500-1080-27-36=-643. Without
        // an end tag the same sizes give 500-1080-27-18-54=-679, and a banner too wide to fit
        // stops at -54. The widths come from the last layout pass; INVISIBLE views are still laid
        // out.
        int horseTwoSecBorderDx = 0;
        if (endGasAvailable) {
            endTagsView.setVisibility(VISIBLE);
            if ((enterTipLayout.getWidth() + horseLayout.getWidth()) + ScreenUtils.dpToPx(context,9) - ScreenUtils.dpToPx(context,18) < getResources().getDisplayMetrics().widthPixels) {
                horseTwoSecBorderDx = (enterTipLayout.getWidth() + horseLayout.getWidth()) - getResources().getDisplayMetrics().widthPixels - ScreenUtils.dpToPx(context,9) - ScreenUtils.dpToPx(context,12);
            } else {
                horseTwoSecBorderDx = 0;
            }
        } else {
            endTagsView.setVisibility(GONE);
            if ((enterTipLayout.getWidth() + horseLayout.getWidth()) + ScreenUtils.dpToPx(context,9) - ScreenUtils.dpToPx(context,18) < getResources().getDisplayMetrics().widthPixels) {
                horseTwoSecBorderDx = (enterTipLayout.getWidth() + horseLayout.getWidth()) - getResources().getDisplayMetrics().widthPixels - ScreenUtils.dpToPx(context,9) - ScreenUtils.dpToPx(context,6) - ScreenUtils.dpToPx(context,18);
            } else {
                horseTwoSecBorderDx = -ScreenUtils.dpToPx(context,18);
            }
        }

        Log.d("zennetro","dx: " + horseTwoSecBorderDx);
        Log.d("zennetro","screen width: " + getResources().getDisplayMetrics().widthPixels);
        Log.d("zennetro","fl_enter_tip width: " + enterTipLayout.getWidth());
        Log.d("zennetro","rl_horse width: " + horseLayout.getWidth());

        // The slide starts at -(tip width + horse width + 9dp), which puts the horse entirely past
        // the left edge behind the tip.
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(horseLayout, "translationX" , -enterTipLayout.getWidth() - horseLayout.getWidth() - ScreenUtils.dpToPx(context,9), horseTwoSecBorderDx);
        slideIn.setInterpolator(new DecelerateInterpolator());
        slideIn.setDuration(1200);

        slideIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The end tag shows only during the slide and is hidden once the horse stops.
                if (endGasAvailable) {
                    endTagsView.setVisibility(INVISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Animates from dx to dx, so the horse holds still for 1500 ms before the fade-out.
        ObjectAnimator slideIn2 = ObjectAnimator.ofFloat(horseLayout, "translationX", horseTwoSecBorderDx, horseTwoSecBorderDx);
        slideIn2.setInterpolator(new DecelerateInterpolator());
        slideIn2.setDuration(1500);
        slideIn2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Starting the fade from the end of the hold makes each entry take about 1000 +
                // 1200 + 1500 + 1000 ms.
                fadeOutAndNext(enterTipLayout, horseLayout);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        AnimatorSet set = new AnimatorSet();
        // Plays the 1200 ms slide and then the 1500 ms hold.
        set.playSequentially(slideIn, slideIn2);
        set.start();
    }

    /**
     * Each loader builds a Fresco controller with auto-play on, so animated images start as soon
     * as they decode.
     */
    private void loadHorseImage(Context context, SimpleDraweeView imgView, Uri horseUri) {
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(horseUri).setAutoPlayAnimations(true).build();
        imgView.setController(controller);
    }

    private void loadEndTagImage(Context context, SimpleDraweeView imgView, Uri horseUri) {
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(horseUri).setAutoPlayAnimations(true).build();
        imgView.setController(controller);
    }

    private void loadStarImage(Context context, SimpleDraweeView imgView, Uri starUri) {
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(starUri).setAutoPlayAnimations(true).build();
        imgView.setController(controller);
    }

    /**
     * Fades the tip and the horse from alpha 1 to 0 together over 1000 ms.
     */
    private void fadeOutAndNext(final FrameLayout enterTip, final RelativeLayout horseRoot) {
        ObjectAnimator fade1 = ObjectAnimator.ofFloat(enterTip, "alpha", 1f, 0f);
        fade1.setDuration(1000);
        ObjectAnimator fade2 = ObjectAnimator.ofFloat(horseRoot, "alpha", 1f, 0f);
        fade2.setDuration(1000);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(fade1, fade2);
        set.start();

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The horse stays VISIBLE at alpha 0, and slideHorse sets its alpha back to 1 for
                // the next entry.
                enterTip.setVisibility(INVISIBLE);
                horseRoot.setVisibility(VISIBLE);

                // Replays the oldest queued request. animating stays true, so requests arriving
                // meanwhile still queue.
                if (pendingQueue.size() > 0) {
                    QueuedEntry entry = pendingQueue.remove();
                    startEnter(getContext(), entry.text, entry.horseUri, entry.endGasUri, entry.leftStarUri, entry.rightStarUri);
                } else {
                    animating = false;
                    clearAnimation();
                }

                // Runs after every entry, even when the next queued entry has already started.
                if (endCallback != null) {
                    endCallback.onEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

}

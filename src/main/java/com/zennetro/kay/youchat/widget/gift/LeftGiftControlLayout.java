/*
 * Keeps two combo rows and a FIFO queue on the main thread. addGift first adds to a row already
 * showing the same sender and gift. Otherwise it fills a free row, then merges into a queued entry
 * of the same combo, and only then appends to the queue. Each row stays SHOW_DURATION after its
 * latest gift, fades out, and on fade end clears current and calls onRowFree, which pulls the next
 * queued gift. release cancels the timers, animations and queue together.
 */
package com.zennetro.kay.youchat.widget.gift;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solriren.library.glide.ImageLoader;
import com.zennetro.kay.youchat.R;

import java.util.LinkedList;

/**
 * The two gift combo rows at the left of the live room. A gift slides in on a free row showing
 * the sender, the gift and "x N"; more of the same gift from the same sender while the row is up
 * add to N with a pulse. A row leaves after 3 s without news and takes the next queued gift.
 * Tapping a row's avatar reports the sender through GiftManager.
 */
public class LeftGiftControlLayout extends LinearLayout {

    private static final int ROW_COUNT = 2;
    /**
     * Idle time before a row fades; each new gift for the row restarts it through scheduleHide.
     */
    private static final long SHOW_DURATION = 3000;

    private final GiftRow[] rows = new GiftRow[ROW_COUNT];
    /**
     * Gifts waiting for a row, oldest first; addGift merges same-combo arrivals, so an entry holds
     * one combo.
     */
    private final LinkedList<GiftClickEvent> pending = new LinkedList<>();
    /**
     * Shared by both rows, so removeCallbacksAndMessages(null) in release withdraws every row's
     * pending hide at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LeftGiftControlLayout(Context context) {
        super(context);
        init(context);
    }

    public LeftGiftControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        for (int i = 0; i < ROW_COUNT; i++) {
            // Inflated against this parent for layout params, then added in order, so rows stack
            // top to bottom.
            View rowView = LayoutInflater.from(context).inflate(R.layout.item_left_gift, this, false);
            addView(rowView);
            rows[i] = new GiftRow(rowView);
        }
    }

    /**
     * Shows the gift on a row, adds it to the matching combo, or queues it while both rows are
     * busy.
     */
    public void addGift(GiftClickEvent event) {
        if (event == null) {
            return;
        }
        // Merging is checked before free rows, so a combo on screen never takes a second row.
        for (GiftRow row : rows) {
            if (row.current != null && row.current.isSameCombo(event)) {
                // A row showing "x 3" that gets an event with giftNum 2 shows "x 5".
                row.addCount(event.getGiftNum());
                return;
            }
        }
        for (GiftRow row : rows) {
            if (row.current == null) {
                row.show(event);
                return;
            }
        }
        for (GiftClickEvent queued : pending) {
            if (queued.isSameCombo(event)) {
                // Changes the queued event itself; queued 1 plus incoming 4 becomes one entry of
                // 5.
                queued.setGiftNum(queued.getGiftNum() + event.getGiftNum());
                return;
            }
        }
        pending.add(event);
    }

    /**
     * Stops all rows and drops the queue; called when the room closes.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        pending.clear();
        for (GiftRow row : rows) {
            row.clear();
        }
    }

    /**
     * Called after a row's fade ends, with that row already free.
     */
    private void onRowFree(GiftRow row) {
        if (pending.isEmpty()) {
            return;
        }
        GiftClickEvent next = pending.removeFirst();
        // Gifts of a combo that is already up on the other row join it instead.
        for (GiftRow other : rows) {
            if (other != row && other.current != null && other.current.isSameCombo(next)) {
                other.addCount(next.getGiftNum());
                // The row is still free, so the next queued gift is tried; each call removes one
                // entry, so the recursion stops when the queue is empty.
                onRowFree(row);
                return;
            }
        }
        row.show(next);
    }

    private class GiftRow {
        final View root;
        final ImageView headView;
        final TextView nameView;
        final TextView descView;
        final ImageView giftView;
        final TextView countView;
        /**
         * Gift on show; null marks the row free for addGift and onRowFree.
         */
        GiftClickEvent current;
        /**
         * Running total begun from the first event's giftNum; current's own giftNum is not
         * updated.
         */
        int count;
        /**
         * Slide or fade now running, cancelled before another starts.
         */
        AnimatorSet animator;

        final Runnable hideTask = new Runnable() {
            @Override
            public void run() {
                hide();
            }
        };

        GiftRow(View root) {
            this.root = root;
            headView = (ImageView) root.findViewById(R.id.iv_gift_sender_head);
            nameView = (TextView) root.findViewById(R.id.tv_gift_sender_name);
            descView = (TextView) root.findViewById(R.id.tv_gift_desc);
            giftView = (ImageView) root.findViewById(R.id.iv_gift_icon);
            countView = (TextView) root.findViewById(R.id.tv_gift_count);
            root.setVisibility(INVISIBLE);
            headView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes current, which dispatchClick ignores when null.
                    GiftManager.dispatchClick(current);
                }
            });
        }

        void show(GiftClickEvent event) {
            current = event;
            count = event.getGiftNum();
            Context context = getContext();
            ImageLoader.loadAnchorIcon(context, event.getHeadUrl(), headView);
            nameView.setText(event.getNickname());
            descView.setText(context.getString(R.string.gift_combo_sent, event.getGiftName()));
            // The local icon is set first; a non-empty giftRes is then loaded into the same view.
            giftView.setImageResource(event.getGiftIconRes());
            if (event.getGiftRes() != null && event.getGiftRes().length() > 0) {
                ImageLoader.loadImage(context, event.getGiftRes(), giftView, event.getGiftIconRes());
            }
            countView.setText(context.getString(R.string.gift_combo_count, count));

            // A fade cancelled here sets its flag, so its end handler does not free the row just
            // filled.
            cancelAnimation();
            root.setAlpha(1f);
            root.setVisibility(VISIBLE);
            // Slides in from one row width to the left; before the first layout the width is 0, so
            // half the screen is used, e.g. -540 px on a 1080 px screen.
            float from = -(root.getWidth() > 0 ? root.getWidth() : getResources().getDisplayMetrics().widthPixels / 2);
            ObjectAnimator slide = ObjectAnimator.ofFloat(root, "translationX", from, 0f);
            slide.setInterpolator(new DecelerateInterpolator());
            slide.setDuration(300);
            animator = new AnimatorSet();
            animator.play(slide);
            animator.start();
            pulseCount();
            scheduleHide();
        }

        void addCount(int num) {
            // A row that is fading out comes back for the new gifts.
            if (animator != null && root.getAlpha() < 1f) {
                cancelAnimation();
                root.setAlpha(1f);
            }
            count += num;
            countView.setText(getContext().getString(R.string.gift_combo_count, count));
            pulseCount();
            scheduleHide();
        }

        private void pulseCount() {
            // The count starts at 1.8 times its size and settles with a slight overshoot.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(countView, "scaleX", 1.8f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(countView, "scaleY", 1.8f, 1f);
            AnimatorSet pulse = new AnimatorSet();
            pulse.playTogether(scaleX, scaleY);
            pulse.setInterpolator(new OvershootInterpolator());
            pulse.setDuration(300);
            pulse.start();
        }

        private void scheduleHide() {
            // Removing first leaves only one hide pending, 3 s after the latest gift.
            handler.removeCallbacks(hideTask);
            handler.postDelayed(hideTask, SHOW_DURATION);
        }

        void hide() {
            cancelAnimation();
            ObjectAnimator fade = ObjectAnimator.ofFloat(root, "alpha", 1f, 0f);
            fade.setDuration(300);
            fade.addListener(new android.animation.AnimatorListenerAdapter() {
                // Set when show, addCount or clear cancels the fade; onAnimationEnd also runs
                // after a cancel and must then not free the row.
                private boolean cancelled;

                @Override
                public void onAnimationCancel(android.animation.Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    if (cancelled) {
                        return;
                    }
                    // Alpha stays 0 here; show resets it to 1.
                    root.setVisibility(INVISIBLE);
                    current = null;
                    // Runs after current is cleared so onRowFree sees this row free and may show
                    // the next gift at once.
                    onRowFree(GiftRow.this);
                }
            });
            animator = new AnimatorSet();
            animator.play(fade);
            animator.start();
        }

        private void cancelAnimation() {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        }

        /**
         * Unlike hide, there is no fade and no onRowFree, so nothing queued starts; release clears
         * the queue first anyway.
         */
        void clear() {
            handler.removeCallbacks(hideTask);
            cancelAnimation();
            current = null;
            root.setVisibility(INVISIBLE);
        }
    }
}

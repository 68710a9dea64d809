/*
 * play starts playEntry at once when nothing is running; otherwise it stores the level and
 * nickname in pendingQueue. playEntry fills the level icon and text, then runs slide, hold and
 * fade in sequence; its end callback hides the banner and chains to the next queued entry. The
 * playing flag and the queue are the only state shared by these steps: playing stays true from the
 * first play until the callback finds the queue empty.
 */
package com.zennetro.kay.youchat.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solriren.library.util.GiftIcons;
import com.zennetro.kay.youchat.R;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Entry banner for ordinary viewers: "[level] nickname came in" slides in from the right, stays a
 * moment and fades out. Calls that arrive while one is showing are queued FIFO and played one
 * after another. Call play on the main thread.
 */
public class XEntryAnimation extends RelativeLayout {
    private LinearLayout entryLayout;
    private ImageView levelView;
    private TextView nameView;

    /**
     * True from the moment an entry starts until its end callback finds nothing queued.
     */
    private boolean playing = false;
    private final Queue<EntryInfo> pendingQueue = new LinkedList<>();

    public XEntryAnimation(Context context) {
        super(context);
        initView(context);
    }

    public XEntryAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without attaching and then added, so the layout's root becomes this view's
        // single child.
        View contentView = LayoutInflater.from(context).inflate(R.layout.animation_entry, this, false);
        addView(contentView);
        entryLayout = (LinearLayout) findViewById(R.id.ll_entry_normal);
        levelView = (ImageView) findViewById(R.id.iv_entry_level);
        nameView = (TextView) findViewById(R.id.tv_entry_name);
        // Hidden until the first play; INVISIBLE keeps its space in the layout.
        entryLayout.setVisibility(INVISIBLE);
    }

    public void play(int level, String nickname) {
        if (playing) {
            EntryInfo info = new EntryInfo();
            info.level = level;
            info.nickname = nickname;
            pendingQueue.add(info);
        } else {
            playing = true;
            playEntry(level, nickname);
        }
    }

    private void playEntry(int level, String nickname) {
        // The level is passed as text to look up the rank icon's resource id.
        levelView.setImageResource(GiftIcons.getRankDrawable(getContext(), String.valueOf(level)));
        nameView.setText(getContext().getString(R.string.tip_entry_room, nickname));
        // The previous fade left alpha at 0, so it is reset before showing again.
        entryLayout.setAlpha(1f);
        entryLayout.setVisibility(VISIBLE);

        // The banner starts one view-width to the right, fully off its edge; before layout, when
        // getWidth is 0, the screen width is used instead.
        float from = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(entryLayout, "translationX", from, 0f);
        slideIn.setInterpolator(new DecelerateInterpolator());
        slideIn.setDuration(600);
        // Start and end are equal: a 1500 ms hold.
        ObjectAnimator hold = ObjectAnimator.ofFloat(entryLayout, "translationX", 0f, 0f);
        hold.setDuration(1500);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(entryLayout, "alpha", 1f, 0f);
        fadeOut.setDuration(500);

        AnimatorSet set = new AnimatorSet();
        // Each entry takes 600 + 1500 + 500 = 2600 ms, so three quick calls play one after another
        // over about 7.8 s.
        set.playSequentially(slideIn, hold, fadeOut);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                entryLayout.setVisibility(INVISIBLE);
                // Queued entries play straight away; playing resets only when the queue is empty.
                if (pendingQueue.size() > 0) {
                    // The next entry starts inside this callback, so playing stays true and later
                    // calls keep queueing.
                    EntryInfo info = pendingQueue.remove();
                    playEntry(info.level, info.nickname);
                } else {
                    playing = false;
                }
            }
        });
        set.start();
    }

    private static class EntryInfo {
        int level;
        String nickname;
    }
}

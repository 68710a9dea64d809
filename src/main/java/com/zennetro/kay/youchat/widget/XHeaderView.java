/*
 * Pull-to-refresh header: the content starts at height 0 and is sized through setVisibleHeight,
 * while setState swaps the arrow and progress bar and sets the hint for states 0, 1 and 2. The
 * arrow's flip animations keep their end rotation, so the arrow stays turned in state 1 until
 * flipDown or clearAnimation resets it.
 */
package com.zennetro.kay.youchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;

public class XHeaderView extends LinearLayout {

    private LinearLayout contentView;
    private ImageView arrowView;
    private ProgressBar progressBar;
    private Animation flipUp;
    private Animation flipDown;
    private TextView hintText;

    private boolean loading;
    private int state = 0;  // Indicate the header's internal state.

    public XHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public XHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.vw_header, null);
        addView(contentView, lp);
        setGravity(Gravity.BOTTOM);

        // Looked up from this view after addView, so they resolve inside the inflated content.
        arrowView = (ImageView) findViewById(R.id.header_arrow);
        hintText = (TextView) findViewById(R.id.header_hint_text);
        progressBar = (ProgressBar) findViewById(R.id.header_progressbar);

        flipUp = new RotateAnimation(0, -180,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        flipUp.setDuration(180);
        flipUp.setFillAfter(true);

        flipDown = new RotateAnimation(-180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        flipDown.setDuration(180);
        flipDown.setFillAfter(true);
    }

    public void setState(int state) {
        // A repeated state is skipped only while loading is true; otherwise every call reapplies
        // visibility and text, even for the same state.
        if (state == this.state && loading) {
            loading = true;
            return;
        }

        // 0: normal, 1: ready, 2: refreshing
        if (state == 2) {
            // Clearing drops the held rotation so the hidden arrow is not left flipped when it
            // next appears.
            arrowView.clearAnimation();
            arrowView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            arrowView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }

        switch (state) {
            case 0:
                // Leaving state 1 rotates the arrow back from -180 to 0; leaving state 2 instead
                // clears any held rotation, since the arrow was hidden there.
                if (this.state == 1) {
                    arrowView.startAnimation(flipDown);
                }

                if (this.state == 2) {
                    arrowView.clearAnimation();
                }

                hintText.setText(R.string.pull_to_refresh_pull);
                break;

            case 1:
                // The flip-up starts only on entering state 1, so repeated ready calls do not
                // restart it.
                if (this.state != 1) {
                    arrowView.clearAnimation();
                    arrowView.startAnimation(flipUp);
                    hintText.setText(R.string.pull_to_refresh_release);
                }
                break;

            case 2:
                hintText.setText(R.string.pull_to_refresh_refreshing);
                break;

            default:
        }

        this.state = state;
    }

    public void setVisibleHeight(int height) {
        if (height < 0) {
            // Negative heights clamp to 0, so -15 collapses the content fully.
            height = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        lp.height = height;
        contentView.setLayoutParams(lp);
    }

    public int getVisibleHeight() {
        // Returns the laid-out height, which can lag behind the value last passed to
        // setVisibleHeight until the next layout pass.
        return contentView.getHeight();
    }
}

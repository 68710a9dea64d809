/*
 * Load-more footer for a list: setState switches between a hint text and a progress indicator
 * across three numbered states, and the margin and height setters let the owner lift the footer or
 * hide it. Every layout change goes through the LinearLayout params of the inflated content view.
 */
package com.zennetro.kay.youchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;

public class XFooterView extends LinearLayout {
    private View contentView;
    private Animation flipUp;
    private Animation flipDown;
    private TextView hintText;
    private View progressBar;

    /**
     * Starts at 0, so a first setState(0) returns without touching the views and the inflated
     * layout's own text and visibility stay as they are.
     */
    private int state = 0;

    public XFooterView(Context context) {
        super(context);
        initView(context);
    }

    public XFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.vw_footer, null);
        // The params are set before addView, so this layout keeps them as LinearLayout params; the
        // casts in the margin and height methods rely on that.
        contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        this.addView(contentView);

        progressBar = contentView.findViewById(R.id.footer_progressbar);
        hintText = (TextView) contentView.findViewById(R.id.footer_hint_text);

        flipUp = new RotateAnimation(0, 180,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        flipUp.setDuration(180);
        flipUp.setFillAfter(true);

        flipDown = new RotateAnimation(180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        flipDown.setDuration(180);
        flipDown.setFillAfter(true);
    }

    public void setState(int state) {
        // A call with the current state is ignored, so views and hint text change only on a real
        // transition.
        if (state == this.state) {
            return;
        }

        // 0: normal, 1: ready, 2: refreshing
        if (state == 2) {
            // State 2 shows only the progress bar; 0, 1 and any other value show only the hint,
            // and an unknown value leaves the text unchanged but is still stored.
            progressBar.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.INVISIBLE);
        } else {
            hintText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }

        switch (state) {
            case 0:
                hintText.setText(R.string.footer_hint_load_normal);
                break;
            case 1:
                if (this.state != 1) {
                    hintText.setText(R.string.footer_hint_load_ready);
                }
                break;
            case 2:
                break;
            default:
        }

        this.state = state;
    }

    public void setBottomMargin(int height) {
        // A negative height is ignored rather than clamped, leaving the previous margin in place.
        if (height < 0) {
            return;
        }

        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.bottomMargin = height;
        contentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        return lp.bottomMargin;
    }

    /** 将footer隐藏起来 */
    public void collapse() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        // Height 0 hides the content while the footer stays in the hierarchy; expand restores
        // wrap-content.
        lp.height = 0;
        contentView.setLayoutParams(lp);
    }

    /** 将footer显示出来 */
    public void expand() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
    }
}

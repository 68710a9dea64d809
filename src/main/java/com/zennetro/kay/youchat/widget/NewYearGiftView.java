/*
 * Shows a gift progress card with a tappable head icon, a progress bar and a "progress/total"
 * label. showGift measures the layout, positions the bar's style relative to the inner progress
 * image, loads the icon and sets the percentage. Taps on the head icon reach GiftClickListener
 * through ButterKnife's @OnClick binding.
 */
package com.zennetro.kay.youchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solriren.library.glide.ImageLoader;
import com.zennetro.kay.youchat.R;

public class NewYearGiftView extends LinearLayout {


    private NewYearProgerss progressBar;
    private ImageView progressInner;
    private ImageView headIcon;

    private TextView progressText;

    private View rootView;
    private Context context;

    public GiftClickListener clickListener;

    public interface GiftClickListener {
        void onClick();
    }

    public NewYearGiftView(Context context) {
        super(context);
        initView(context);
    }

    public NewYearGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewYearGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.newyear_gift_view, null);
        addView(rootView);
        // Wires the @OnClick method below to the head_icon view inside the inflated root.
        ButterKnife.bind(this, rootView);
        this.context = context;

        progressBar = (NewYearProgerss) rootView.findViewById(R.id.pg_bar);
        progressInner = (ImageView) rootView.findViewById(R.id.iv_progress_iner);
        headIcon = (ImageView) rootView.findViewById(R.id.head_icon);
        progressText = (TextView) rootView.findViewById(R.id.tv_progress);
    }

    public void showGift(String title, String headUrl, String total, String progress) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressInner.getLayoutParams();

        // MeasureSpec 0 is UNSPECIFIED, so the children report their natural sizes even before the
        // first layout pass.
        measure(0, 0);

        // The x argument is the offset that centres the inner progress image horizontally in the
        // root, and the y argument is its top margin.
        progressBar.setStyle(title, rootView.getMeasuredWidth() / 2 - progressInner.getMeasuredWidth() / 2, params.topMargin);
        progressBar.invalidate();
        ImageLoader.loadAnchorIcon(context, headUrl, headIcon);
        // Both strings must parse as integers, or NumberFormatException is thrown. "3" of "10"
        // gives 30.0, while a total of "0" divides by zero in float and gives Infinity or NaN.
        updateProgress((float)Integer.valueOf(progress) / Integer.valueOf(total) * 100);
        progressText.setText(progress + "/" + total);
    }

    public void updateProgress(float percent) {
        progressBar.setProgress(percent);
    }

    /**
     * Bound by ButterKnife to head_icon; it does nothing until setBtnClickListener has been
     * called.
     */
    @OnClick(R.id.head_icon)
    void head() {
        if (clickListener != null) {
            clickListener.onClick();
        }
    }

    public void setBtnClickListener(GiftClickListener clickListener) {
        this.clickListener = clickListener;
    }

}

/*
 * A TextView that shows a star image followed by a number, rebuilt as spans each time setData or
 * refreshText runs. The number is a clickable span in the highlight colour whose click does
 * nothing, and the movement method is given the default colour. Only the constructors that take an
 * AttributeSet load both colours from resources, so a view built from a Context alone keeps them
 * at 0.
 */
package com.zennetro.kay.youchat.widget.moments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.widget.CenteredImageSpan2;

public class BestowTextView extends TextView {

    /**
     * The number shown after the star; setData stores it and getDatas returns it.
     */
    private int count;
    private String text;

    private BestowItemClickListener onItemClickListener;

    private int highlightColor;
    private int defaultColor;

    public BestowItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(BestowItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public BestowTextView(Context context) {
        super(context);
    }

    public BestowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public BestowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * attrs is not read; both colours come straight from resources.
     */
    private void initAttributes(AttributeSet attrs) {
        highlightColor = getResources().getColor(R.color.color_f07780);
        defaultColor = getResources().getColor(R.color.praise_item_selector_default);
    }

    public int getDatas() {
        return count;
    }

    /**
     * Setting data always rebuilds the whole text, so callers need not call refreshText
     * afterwards.
     */
    public void setData(int count, String text) {
        this.count = count;
        this.text = text;
        refreshText();
    }

    /**
     * Builds the text from scratch each time: the star span, then the count as text, so a count of
     * 12 shows the star followed by "12". A new movement method is installed on every rebuild.
     */
    public void refreshText() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("");
        spannableStringBuilder.append(createStarSpan());
        spannableStringBuilder.append("");
        spannableStringBuilder.append(createCountSpan(count + ""));
        setText(spannableStringBuilder);
        setMovementMethod(new ClickSpanMovementMethod(defaultColor));
    }


    private SpannableString createCountSpan(String sCount) {
        SpannableString sString = new SpannableString(sCount);
        sString.setSpan(new ThemeClickableSpan(highlightColor) {

            @Override
            public void onClick(View widget) {
            }
        }, 0, sString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sString;
    }

    private SpannableString createStarSpan() {
        // The two spaces give the image a character to replace and leave the second as a gap
        // before the number; the image span covers only index 0.
        SpannableString imgSpan = new SpannableString("  ");
        Bitmap bmStar = BitmapFactory.decodeResource(getResources(), R.drawable.circle_star);
        imgSpan.setSpan(new CenteredImageSpan2((ThirdPlatformManager.getInstance().getContext()), bmStar), 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return imgSpan;
    }

    public interface BestowItemClickListener {

        void onClick(String sender);
    }
}

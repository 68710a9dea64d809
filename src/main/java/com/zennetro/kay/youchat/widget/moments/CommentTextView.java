/*
 * A TextView for a single comment: setComment stores the comment and rebuilds the text. For a
 * reply, the text starts with the target's name and a colon as a clickable span, followed by the
 * message. A click on that name passes the target's uid to the click listener. A long click passes
 * the message and the raw screen point of the last touch to the long-click listener. Every
 * constructor loads the colours and installs the touch and long-click handlers.
 */
package com.zennetro.kay.youchat.widget.moments;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.momoents.CommentBean;

public class CommentTextView extends TextView {

    /**
     * Must be set through setComment before refreshText runs or a long click happens, since both
     * read it directly.
     */
    private CommentBean comment;
    private CommentClickListener clickListener;

    private String ownerUid;

    private int normalColor;
    private int highlightColor;

    private CommentLongClickListener longClickListener;

    private float touchX;
    private float touchY;

    public CommentClickListener getOnItemClickListener() {
        return clickListener;
    }

    public void setOnItemClickListener(CommentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public CommentTextView(Context context) {
        super(context);

        initAttributes(null);
    }

    public CommentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(attrs);
    }

    public CommentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(attrs);
    }

    /**
     * attrs is not read; the colours come straight from resources, normalColor for the name span
     * and highlightColor for the movement method.
     */
    private void initAttributes(AttributeSet attrs) {
        normalColor = getResources().getColor(R.color.color_818181);
        highlightColor = getResources().getColor(R.color.praise_item_selector_default);

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchX = event.getRawX();
                touchY = event.getRawY();
                // Returning false leaves the touch to normal TextView handling; only the raw
                // position is kept for the long-click report.
                return false;
            }
        });

        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onTextLongClick(comment.getMsg(), touchX, touchY);
                }
                // The long click is never marked as consumed, even after the listener runs.
                return false;
            }
        });
    }

    public CommentBean getDatas() {
        return comment;
    }

    public void setComment(CommentBean comment, String ownerUid) {
        this.comment = comment;
        this.ownerUid = ownerUid;

        refreshText();
    }

    public void refreshText() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        String toName = comment.getTo_name();

        // Reply form: type "1", differing ids and a non-empty target name put the target name plus
        // ": " in a span before the message. Otherwise the text is the message alone. The sender's
        // name is not shown in this view.
        if ("1".equals(comment.getType())) {
            if (!("" + comment.getFrom_uid()).equals("" + comment.getTo_uid())) {
                if (!TextUtils.isEmpty(toName)) {
                    spannableStringBuilder.append("");
                    spannableStringBuilder.append(createUserSpan(toName + ": ", comment.getTo_uid() + ""));
                }
            }
        }

        spannableStringBuilder.append(comment.getMsg());

        setText(spannableStringBuilder);
        setMovementMethod(new ClickSpanMovementMethod(highlightColor));
    }

    @NonNull
    private SpannableString createUserSpan(final String tName, final String sender) {
        SpannableString sString = new SpannableString(tName);
        sString.setSpan(new ThemeClickableSpan(normalColor) {
            @Override
            public void onClick(View widget) {
                if (clickListener != null) {
                    clickListener.onClick(sender);
                }
            }
        }, 0, sString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sString;
    }

    public interface CommentClickListener {
        void onClick(String sender);
    }

    public CommentLongClickListener getOnItemLongClickListener() {
        return longClickListener;
    }

    public void setOnItemLongClickListener(CommentLongClickListener listener) {
        this.longClickListener = listener;
    }

    public interface CommentLongClickListener {
        void onTextLongClick(String content, float x, float y);
    }

}

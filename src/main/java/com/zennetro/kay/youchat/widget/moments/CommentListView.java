/*
 * Shows up to three comment rows, rebuilt from scratch whenever setComments or refreshItems runs.
 * Each row shows the author's icon and a day string. Its message is made of a clickable author
 * name, an optional reply target, and the comment text with link and phone spans. Clicks on names
 * or on the message body go to the span listener, and long clicks go to the long-click listener
 * with the raw screen point of the last touch. Only the constructors that take an AttributeSet
 * read the colours from styled attributes.
 */
package com.zennetro.kay.youchat.widget.moments;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.provider.Browser;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solriren.library.Logger;
import com.solriren.library.glide.ImageLoader;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.momoents.CommentBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentListView extends LinearLayout {
    private CommentItemClickListener onItemClickListener;

    /**
     * Never null after setComments, which swaps a null list for an empty one; the list is kept as
     * given, and getDatas returns that same list.
     */
    private List<CommentBean> comments;
    /**
     * These point at the views of the most recently built row, since createItemView reassigns them
     * for each row.
     */
    private TextView nickView, dayView, msgView;
    private ImageView headImage;

    private LayoutInflater inflater;

    private int normalColor;
    private int highlightColor;

    private String ownerUid;

    private Context context;

    private OnItemLongClickListener onItemLongClickListener;
    private OnSpanClickListener onSpanClickListener;

    /**
     * Raw screen coordinates of the latest touch on any row's message, shared by all rows and read
     * by the long-click handler.
     */
    private float touchX;
    private float touchY;

    public CommentItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(CommentItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setOnClickSpanListener(OnSpanClickListener listener) {
        this.onSpanClickListener = listener;
    }

    public void setComments(List<CommentBean> comments, String uid) {
        this.comments = comments == null ? new ArrayList<CommentBean>() : comments;
        ownerUid = uid;
        refreshItems();
    }

    public List<CommentBean> getDatas() {
        return this.comments;
    }

    public CommentListView(Context context) {
        super(context);
        this.context = context;
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
        this.context = context;
    }

    public CommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
        this.context = context;
    }

    /**
     * Reads PraiseListView attributes by index: 0 is the name colour, defaulting to
     * praise_item_default, and 1 is the highlight colour, defaulting to white. The TypedArray is
     * recycled in finally even if a read throws.
     */
    protected void initAttributes(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs,
                R.styleable.PraiseListView, 0, 0);

        try {
            normalColor = a.getColor(
                    0, getResources().getColor(R.color.praise_item_default)
            );
            highlightColor = a.getColor(
                    1, getResources().getColor(R.color.white)
            );
        } finally {
            a.recycle();
        }
    }

    /**
     * Clears every child first, so calling it again never duplicates rows. With three or more
     * comments only the first three are shown, and an empty list leaves the view with no children.
     */
    public void refreshItems() {
        removeAllViews();
        if (null == comments || comments.size() == 0) {
            return;
        }

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < comments.size() && i < 3; i++) {
            View item = createItemView(i);
            if (null != item) {
                this.addView(item, i, layoutParams);
            } else {
                throw new NullPointerException("listview item layout is null, please check getView()...");
            }
        }
    }

    private View createItemView(final int position) {
        if (null == this.inflater) {
            this.inflater = LayoutInflater.from(this.getContext());
        }

        // Inflated without a parent, so the row takes the layout params passed to addView in
        // refreshItems.
        View view = this.inflater.inflate(R.layout.comment_item, null, false);
        headImage = (ImageView) view.findViewById(R.id.comment_head);
        nickView = (TextView) view.findViewById(R.id.comment_nick);
        dayView = (TextView) view.findViewById(R.id.comment_day);
        msgView = (TextView) view.findViewById(R.id.comment_msg);

        // One movement method per row, shared by the row's click and long-click handlers, which
        // act only when its getClickEnabled returns true.
        final ClickSpanMovementMethod movementMethod = new ClickSpanMovementMethod(highlightColor, highlightColor);
        final CommentBean comment = comments.get(position);
        ImageLoader.loadAnchorIcon(context, comment.getFrom_icon(), headImage);
        nickView.setText("");
        dayView.setText(comment.getDay());

        String toName = comment.getTo_name();

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(createUserSpan(comment.getFrom_name(), comment.getFrom_uid()));

        // Reply form: type "1", differing sender and target ids, and a non-empty target name give
        // the sender name, the reply text, the target name, then ": " and the message; otherwise
        // the row reads sender name, ": ", message. The ids are compared as strings.
        if ("1".equals(comment.getType())) {
            if (!("" + comment.getFrom_uid()).equals("" + comment.getTo_uid())) {
                if (!TextUtils.isEmpty(toName)) {
                    spannableStringBuilder.append(getContext().getString(R.string.txt_reply_with_colon));
                    spannableStringBuilder.append(createUserSpan(toName, comment.getTo_uid() + ""));
                }
            }
        }

        spannableStringBuilder.append(": ");
        spannableStringBuilder.append(buildContentSpan(comment.getMsg()));

        msgView.setText(spannableStringBuilder);
        msgView.setMovementMethod(movementMethod);
        // A plain click on the message reports the comment's author to the span listener, but only
        // when the movement method's getClickEnabled is true.
        msgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (movementMethod.getClickEnabled()) {
                    onSpanClickListener.onSpanClick(comment.getFrom_name(), comment.getFrom_uid());
                }
            }
        });

        // Returns true only when it handles the long click, passing the row index, the comment
        // text and the last touch point; otherwise the event is left unconsumed.
        msgView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                boolean result = false;
                if (movementMethod.getClickEnabled()) {
                    result = true;

                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(position, comment.getMsg(), touchX, touchY);
                    }
                }
                return result;
            }
        });
        // Returns false so the touch still reaches the TextView's own handling and the movement
        // method; it only records where the finger is.
        msgView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchX = event.getRawX();
                touchY = event.getRawY();
                return false;
            }
        });

        return view;
    }

    /**
     * Wraps the whole name in a span coloured normalColor whose click passes the name and uid to
     * the span listener.
     */
    @NonNull
    private SpannableString createUserSpan(final String name, final String uid) {
        SpannableString sString = new SpannableString(name);
        sString.setSpan(new ThemeClickableSpan(normalColor) {
            @Override
            public void onClick(View widget) {
                Logger.logDebug("", "" + msgView.getMeasuredHeight());
                onSpanClickListener.onSpanClick(name, uid);
            }
        }, 0, sString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sString;
    }

    /**
     * Returns an empty builder for a null or empty message. Otherwise it returns the message with
     * a clickable span over each link match, which opens with ACTION_VIEW, and over each phone
     * match, which opens the dialer. Any exception during matching is caught and printed, and the
     * builder is returned with whatever spans were already set.
     */
    public SpannableStringBuilder buildContentSpan(String msg) {
        SpannableStringBuilder spannableStringBuilder;

        if (!TextUtils.isEmpty(msg)) {
            spannableStringBuilder = new SpannableStringBuilder(msg);

            try {
                Matcher matcher = Pattern.compile("").matcher(msg);
                while (matcher.find()) {
                    final String link = matcher.group();
                    if (!TextUtils.isEmpty(link)) {
                        spannableStringBuilder.setSpan(new ThemeClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                Uri uri = Uri.parse(link);
                                Context con = view.getContext();
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                // Tags the view intent with this app's package name as the browser
                                // application id.
                                intent.putExtra(Browser.EXTRA_APPLICATION_ID, con.getPackageName());
                                con.startActivity(intent);
                            }
                        }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                Matcher matcher_phone = Pattern.compile("").matcher(msg);
                while (matcher_phone.find()) {
                    final String phone = matcher_phone.group();
                    if (!TextUtils.isEmpty(phone)) {
                        spannableStringBuilder.setSpan(new ThemeClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                Context con = view.getContext();
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("" + phone));
                                // NEW_TASK lets the dialer start even when the clicked view's
                                // context is not an Activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                con.startActivity(intent);
                            }
                        }, matcher_phone.start(), matcher_phone.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            spannableStringBuilder = new SpannableStringBuilder();
        }

        return spannableStringBuilder;
    }

    public interface CommentItemClickListener {

    }

    public interface OnSpanClickListener {
        void onSpanClick(String name, String uid);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int index, String comment, float x, float y);
    }
}

/*
 * A comment input bar that starts hidden and is opened with setInputVisibility, which focuses the
 * field, shows the keyboard and puts a hint in it. A text watcher keeps overflowCount as the
 * number of characters beyond 150. The send button checks the trimmed, filtered text for
 * emptiness, sensitive words and overflow in that order, showing a toast for the first failure.
 * Only when all checks pass and a listener is set does it hand the field text on and hide the bar
 * again.
 */
package com.zennetro.kay.youchat.widget.moments;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solriren.library.filter.SensitiveWordFilter;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.utils.KeyboardUtils;
import com.zennetro.kay.youchat.utils.ContentUtils;
import com.zennetro.kay.youchat.utils.ScreenUtils;
import com.zennetro.kay.youchat.utils.ToastUtils;

public class CircleCommentView extends RelativeLayout {
    private Context context;

    private ViewGroup inputView;

    @BindView(R.id.et_comment)
    EditText et_comment;

    @BindView(R.id.comment_btn_send)
    Button comment_btn_send;

    /**
     * Characters over the 150 limit, recomputed on every text change; it is 0 while the text is
     * within the limit.
     */
    private int overflowCount;
    private SendClickListener sendListener;

    public CircleCommentView(Context context) {
        super(context);
        init(context);
    }

    public CircleCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircleCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        this.context = context;
        // The inflated input row fills the width and is 50dp tall.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(this.context, 50));
        inputView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.comment_input_view, null);
        addView(inputView, layoutParams);
        setVisibility(GONE);

        // Binding must come before the text watcher is added, because et_comment stays null until
        // ButterKnife fills it from the inflated row.
        ButterKnife.bind(this, inputView);

        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int nowLength = s.toString().length();
                int maxCommentInputLines = 150;
                // Example: 153 characters give re = -3, so overflowCount becomes 3; 150 or fewer
                // characters give 0.
                int re = maxCommentInputLines - nowLength;

                if (re < 0) {
                    overflowCount = Math.abs(re);
                } else {
                    overflowCount = 0;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick(R.id.comment_btn_send)
    void send() {
        if (null != et_comment) {
            // The checks run on this trimmed, filtered copy, but the listener below still receives
            // the untrimmed field text from getEditTextString.
            String commentMat = et_comment.getText().toString().trim();
            String cMat = ContentUtils.filter(commentMat);
            if (cMat.length() <= 0) {
                ToastUtils.show(context, context.getString(R.string.tip_comment_empty));
            } else if (SensitiveWordFilter.getInstance().containsSensitiveWord(cMat)) {
                ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.tip_text_return));
            } else if (overflowCount > 0) {
                ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.tip_input_long_part1) + overflowCount + ThirdPlatformManager.getInstance().getString(R.string.tip_input_long_part2));
            } else if (null != sendListener) {
                sendListener.onClick(getEditTextString());
                // Hiding also drops the keyboard; the text stays in the field until the next open
                // clears it.
                setInputVisibility(GONE, "");
            }
        }
    }


    /**
     * VISIBLE focuses the field, shows the keyboard and clears any text before setting the hint;
     * GONE hides the keyboard; any other value only changes visibility.
     */
    public void setInputVisibility(int visibility, String hint) {
        setVisibility(visibility);
        if (visibility == VISIBLE) {
            et_comment.requestFocus();
            KeyboardUtils.showKeyboard(et_comment.getContext(), et_comment);
            setEditTextString(hint);
        } else if (GONE == visibility) {
            KeyboardUtils.hideKeyboard(et_comment.getContext(), et_comment);
        }
    }


    private void setEditTextString(String a) {
        clearInput();
        if (null != et_comment) {
            et_comment.setHint(a);
        }
    }

    public String getEditTextString() {
        return null != et_comment ? et_comment.getText().toString() : "";
    }

    public void clearInput() {
        if (null != et_comment) {
            et_comment.setText("");
        }
    }

    public void setOnSendBtnClickListener(SendClickListener listener) {
        this.sendListener = listener;
    }

    public interface SendClickListener {
        void onClick(String comment);
    }
}

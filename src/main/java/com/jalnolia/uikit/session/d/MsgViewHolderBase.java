package com.jalnolia.uikit.session.d;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnolia.uikit.AccountHelper;
import com.jalnolia.uikit.R;
import com.jalnolia.uikit.cache.ContactCache;
import com.jalnolia.uikit.common.ui.BaseViewHolder;
import com.jalnolia.uikit.common.ui.imageview.HeadImageView;
import com.jalnolia.uikit.common.util.time.TimeFormatter;
import com.jalnolia.uikit.session.SessionEventListener;
import com.jalnolia.uikit.session.c.b.MessageListPanel;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * One row of a chat's message list: the time (when it is the first message or comes over five
 * minutes after the one before), the sender's avatar on the left (received) or right (sent) with
 * its "V" badge, and a bubble whose content the subclass draws. A middle item (a notice) has no
 * avatar, name or bubble and is centred. A sent message that failed shows a mark; tapping it sends
 * the message again.
 */
public abstract class MsgViewHolderBase extends BaseViewHolder {
    private static final long TIME_GAP = 5 * 60 * 1000L;

    protected IMMessage message;

    protected TextView timeTextView;
    protected TextView nameTextView;
    protected FrameLayout contentContainer;
    protected View alertView;
    private LinearLayout contentArea;
    private View leftPortraitLayout;
    private View rightPortraitLayout;
    private HeadImageView avatarLeft;
    private HeadImageView avatarRight;
    private ImageView authLeft;
    private ImageView authRight;

    /** The layout of the bubble's content, or 0 for none. */
    protected abstract int getContentResId();

    /** Looks up the content's views, once, after the content layout is inflated. */
    protected abstract void inflateContentView();

    /** Draws message into the content's views. */
    protected abstract void bindContentView();

    /** A notice shown in the middle of the list rather than as someone's message. */
    protected boolean isMiddleItem() {
        return false;
    }

    /** Bubble of a received message; 0 for none. */
    protected int leftBackground() {
        return R.drawable.x_nim_message_bubble_left;
    }

    /** Bubble of a sent message; 0 for none. */
    protected int rightBackground() {
        return R.drawable.x_nim_message_bubble_right;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    protected MessageListPanel.MsgAdapter getMsgAdapter() {
        return (MessageListPanel.MsgAdapter) getAdapter();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.x_nim_message_item;
    }

    @Override
    protected final void initViews() {
        timeTextView = findViewById(R.id.message_item_time);
        nameTextView = findViewById(R.id.message_item_nickname);
        contentContainer = findViewById(R.id.message_item_content);
        alertView = findViewById(R.id.message_item_alert);
        contentArea = findViewById(R.id.message_item_content_area);
        leftPortraitLayout = findViewById(R.id.message_item_portrait_left_layout);
        rightPortraitLayout = findViewById(R.id.message_item_portrait_right_layout);
        avatarLeft = findViewById(R.id.message_item_portrait_left);
        avatarRight = findViewById(R.id.message_item_portrait_right);
        authLeft = findViewById(R.id.message_item_auth_left);
        authRight = findViewById(R.id.message_item_auth_right);
        if (getContentResId() != 0) {
            LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        }
        inflateContentView();
    }

    @Override
    protected void bindData(Object data) {
        message = (IMMessage) data;
        bindTime();
        if (isMiddleItem()) {
            leftPortraitLayout.setVisibility(View.GONE);
            rightPortraitLayout.setVisibility(View.GONE);
            nameTextView.setVisibility(View.GONE);
            alertView.setVisibility(View.GONE);
            contentArea.setGravity(Gravity.CENTER_HORIZONTAL);
            contentContainer.setBackgroundResource(0);
        } else {
            bindSender();
        }
        bindContentView();
    }

    private void bindTime() {
        IMMessage previous = position > 0 ? (IMMessage) getAdapter().getItem(position - 1) : null;
        if (previous == null || message.getTime() - previous.getTime() > TIME_GAP) {
            timeTextView.setVisibility(View.VISIBLE);
            timeTextView.setText(TimeFormatter.format(message.getTime(), true));
        } else {
            timeTextView.setVisibility(View.GONE);
        }
    }

    private void bindSender() {
        boolean received = isReceivedMessage();
        final String account = message.getFromAccount() != null ? message.getFromAccount()
                : (received ? message.getSessionId() : AccountHelper.getAccount());
        leftPortraitLayout.setVisibility(received ? View.VISIBLE : View.GONE);
        rightPortraitLayout.setVisibility(received ? View.GONE : View.VISIBLE);
        HeadImageView avatar = received ? avatarLeft : avatarRight;
        avatar.loadBuddyAvatar(account);
        bindAuth(received ? authLeft : authRight, getMsgAdapter().getAuth(!received));

        nameTextView.setVisibility(received ? View.VISIBLE : View.GONE);
        nameTextView.setText(ContactCache.getInstance().getUserDisplayName(account));

        contentArea.setGravity(received ? Gravity.START : Gravity.END);
        contentContainer.setBackgroundResource(received ? leftBackground() : rightBackground());

        boolean failed = !received && message.getStatus() == MsgStatusEnum.fail;
        alertView.setVisibility(failed ? View.VISIBLE : View.GONE);
        alertView.setOnClickListener(failed ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMsgAdapter().resend(message);
            }
        } : null);

        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionEventListener listener = AccountHelper.getSessionListener();
                if (listener != null) {
                    listener.onAvatarClicked(context, message);
                }
            }
        });
        avatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                SessionEventListener listener = AccountHelper.getSessionListener();
                if (listener != null && getMsgAdapter().isLongClickEnabled()) {
                    listener.onAvatarLongClicked(context, message);
                    return true;
                }
                return false;
            }
        });
    }

    /** auth 1 shows the official badge, 2 the ordinary one; anything else none. */
    private void bindAuth(ImageView badge, int auth) {
        if (auth == 1) {
            badge.setVisibility(View.VISIBLE);
            badge.setImageResource(R.drawable.guanv);
        } else if (auth == 2) {
            badge.setVisibility(View.VISIBLE);
            badge.setImageResource(R.drawable.me_putongv);
        } else {
            badge.setVisibility(View.GONE);
        }
    }
}

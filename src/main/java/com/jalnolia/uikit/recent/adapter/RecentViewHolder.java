/*
 * ItemAdapter creates this holder and calls bindData each time its row is shown or reused. The
 * bound contact is kept in recent so that refreshCurrentItem, getNickName and getContent can read
 * it. The holder depends on its adapter being a RecentContactAdapter, whose fling flag decides
 * whether avatars load.
 */
package com.jalnolia.uikit.recent.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnolia.uikit.R;
import com.jalnolia.uikit.common.ui.BaseViewHolder;
import com.jalnolia.uikit.common.ui.imageview.HeadImageView;
import com.jalnolia.uikit.common.util.time.TimeFormatter;
import com.jalnolia.uikit.session.emoji.EmojiText;
import com.jalnolia.uikit.userinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * One conversation in a recent-contacts list: avatar, title, last message (with a mark when it
 * failed to send), its time and the unread count (99+ above 99).
 */
public class RecentViewHolder extends BaseViewHolder {
    /**
     * The contact from the last bindData call, or null before the first bind.
     */
    protected RecentContact recent;

    protected HeadImageView avatarView;
    protected TextView nickView;
    protected TextView messageView;
    protected TextView timeView;
    protected TextView unreadView;
    protected ImageView statusView;

    @Override
    protected int getLayoutId() {
        return R.layout.x_nim_recent_contact_item;
    }

    @Override
    protected void initViews() {
        avatarView = findViewById(R.id.img_head);
        nickView = findViewById(R.id.tv_nickname);
        messageView = findViewById(R.id.tv_message);
        timeView = findViewById(R.id.tv_date_time);
        unreadView = findViewById(R.id.unread_number_tip);
        statusView = findViewById(R.id.img_msg_status);
    }

    @Override
    protected void bindData(Object data) {
        recent = (RecentContact) data;
        // The cast throws a ClassCastException if this holder is placed in any other kind of
        // ItemAdapter.
        RecentContactAdapter adapter = (RecentContactAdapter) getAdapter();
        // While the list flings, the avatar is cleared instead of loaded, so a fast scroll does
        // not start a load for every row it passes. When flinging stops, the adapter redraws its
        // rows and this branch loads their avatars.
        if (adapter.isFlinging()) {
            avatarView.reset();
        } else {
            avatarView.loadBuddyAvatar(recent.getContactId());
        }
        nickView.setText(getNickName());
        EmojiText.identifyFaceExpression(context, messageView, getContent(), 0);
        statusView.setVisibility(recent.getMsgStatus() == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
        // A time of 0 or less hides the time view. Any other time shows the clock time for today,
        // or only the date for earlier days, since withTime is false.
        if (recent.getTime() > 0) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(TimeFormatter.format(recent.getTime(), false));
        } else {
            timeView.setVisibility(View.GONE);
        }
        int unread = recent.getUnreadCount();
        // For example, 5 shows "5" and 150 shows "99+". A count of 0 hides the badge, though its
        // text is still set to "0".
        unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        unreadView.setText(unread > 99 ? "99+" : String.valueOf(unread));
    }

    /** Draws the same conversation again, e.g. after its message status changed. */
    public void refreshCurrentItem() {
        if (recent != null) {
            bindData(recent);
        }
    }

    protected String getNickName() {
        // The title from UserInfoHelper comes first. When it is empty, the nick carried by the
        // recent contact itself is used.
        String name = UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType());
        return !TextUtils.isEmpty(name) ? name : recent.getFromNick();
    }

    /** The last message as one line: its text, or a label for other kinds. */
    protected String getContent() {
        // Only text messages show their content. Every other message type shows the same fixed
        // string resource.
        if (recent.getMsgType() == MsgTypeEnum.text) {
            return recent.getContent();
        }
        return context.getString(R.string.nim_status_bar_custom_message);
    }
}

/*
 * Shows a system notification message as a middle item, with the sender name hidden.
 * bindContentView picks the text, and renderText passes it to EmojiText for the label and sets a
 * link movement method on it.
 */
package com.zennetro.kay.youchat.ui.message.session.viewholder;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.jalnolia.uikit.session.emoji.EmojiText;
import com.zennetro.kay.youchat.R;

import java.util.Map;

/**
 * 系统通知消息展示
 */

public class NotificationMessageHolder extends com.jalnolia.uikit.session.d.MsgViewHolderBase {

    protected TextView label;

    @Override
    protected int getContentResId() {
        return R.layout.x_nim_message_item_notification;
    }

    @Override
    protected void inflateContentView() {
        label = (TextView) view.findViewById(R.id.message_item_notification_label);
    }

    @Override
    protected void bindContentView() {
        // This default text is kept when neither the body nor the remote extension supplies one;
        // for example, an empty body with the extension {content=Joined} shows Joined instead.
        String content = context.getString(R.string.tip_unkonwn_notice);
        if (TextUtils.isEmpty(message.getContent())) {
            Map<String, Object> content2 = message.getRemoteExtension();
            if (content2 != null && !content2.isEmpty() && content2.get("content") != null) {
                // A non-empty map without a "content" key keeps the tip.
                // A value that is not a String fails the cast.
                content = (String) content2.get("content");
            }
        } else {
            content = message.getContent();
        }
        renderText(content);
        // nameTextView comes from the base holder, and hiding it keeps a sender name off every
        // notice.
        nameTextView.setVisibility(View.GONE);
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    private void renderText(String content) {
        EmojiText.identifyFaceExpression(context, label, content, 0);
        // Without this movement method, link spans in the label would not respond to taps.
        label.setMovementMethod(LinkMovementMethod.getInstance());
    }
}

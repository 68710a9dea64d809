package com.jalnolia.uikit.session.d;

import android.widget.TextView;

import com.jalnolia.uikit.R;
import com.jalnolia.uikit.session.emoji.EmojiText;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

/**
 * A message shown as text in its bubble: a text message's own text, with emoji.
 */
public class MsgViewHolderText extends MsgViewHolderBase {
    protected TextView bodyTextView;

    @Override
    protected int getContentResId() {
        return R.layout.x_nim_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = findViewById(R.id.message_item_text_body);
    }

    @Override
    protected void bindContentView() {
        EmojiText.identifyFaceExpression(context, bodyTextView, getDisplayText(), 0);
    }

    /** The text to show: a text message's content; for other kinds, which no holder shows, a notice that they are not supported. */
    protected String getDisplayText() {
        if (message.getMsgType() == MsgTypeEnum.text) {
            return message.getContent();
        }
        return context.getString(R.string.nim_status_bar_unsupported_message);
    }
}

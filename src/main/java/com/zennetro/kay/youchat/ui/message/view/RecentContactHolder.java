package com.zennetro.kay.youchat.ui.message.view;

import com.jalnolia.uikit.notice.NoticeAttachment;
import com.jalnolia.uikit.private_gift.PrivateGiftAttachment;
import com.jalnolia.uikit.recent.adapter.RecentViewHolder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.zennetro.kay.youchat.R;

/**
 * A one-to-one conversation in the message screen's lists. Its last message reads as text; a gift
 * as "[private gift] name", a notice as its text.
 */
public class RecentContactHolder extends RecentViewHolder {

    @Override
    protected String getContent() {
        if (recent.getMsgType() == MsgTypeEnum.custom) {
            if (recent.getAttachment() instanceof PrivateGiftAttachment) {
                return "[" + context.getString(R.string.enum_item_gift_private) + "] " + ((PrivateGiftAttachment) recent.getAttachment()).getName();
            }
            if (recent.getAttachment() instanceof NoticeAttachment) {
                return ((NoticeAttachment) recent.getAttachment()).getInfo();
            }
        }
        return super.getContent();
    }
}

/*
 * Shows a custom message as plain text built from its attachment's type and data.
 */
package com.zennetro.kay.youchat.ui.message.session.viewholder;

import com.jalnolia.uikit.attachment.CustomAttachment;
import com.jalnolia.uikit.session.d.MsgViewHolderText;

/**
 * 自定义消息展示
 */

public class CustomMessageHolder extends MsgViewHolderText {

    /**
     * 展示自定义消息
     */

    @Override
    protected String getDisplayText() {
        // Any other attachment class fails this cast; for example, type 5 with data abc gives
        // "type: 5, data: abc".
        CustomAttachment attachment = (CustomAttachment) message.getAttachment();
        return "type: " + attachment.getType() + ", data: " + attachment.getData();
    }
}

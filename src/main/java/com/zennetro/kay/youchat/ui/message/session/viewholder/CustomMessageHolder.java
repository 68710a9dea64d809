package com.zennetro.kay.youchat.ui.message.session.viewholder;

import com.jalnolia.uikit.session.d.h;
import com.zennetro.kay.youchat.ui.message.session.attachment.CustomAttachment;

/**
 * 自定义消息展示
 */

public class CustomMessageHolder extends h {

    /**
     * 展示自定义消息
     */

    @Override
    protected String l() {
        // Only messages whose attachment is a CustomAttachment may use this holder, because any
        // other attachment type fails this cast.
        CustomAttachment attachment = (CustomAttachment) g.getAttachment();
        // Both parts go through string concatenation, so type 5 with a null data prints "type: 5,
        // data: null".
        return "type: " + attachment.getType() + ", data: " + attachment.getData();
    }
}

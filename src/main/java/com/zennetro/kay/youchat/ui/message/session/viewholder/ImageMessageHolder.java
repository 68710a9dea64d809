/*
 * Shows a sticker message by using Glide to load the sticker URI that StickerManager gives for the
 * attachment's category and name.
 */
package com.zennetro.kay.youchat.ui.message.session.viewholder;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalnolia.uikit.session.emoji.StickerManager;
import com.zennetro.kay.youchat.ui.message.session.attachment.ImageAttachment;

public class ImageMessageHolder extends com.jalnolia.uikit.session.d.MsgViewHolderBase {

    private ImageView imageView;

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected void inflateContentView() {

    }

    @Override
    protected void bindContentView() {
        // A message without an attachment binds nothing, and a non-null attachment of another
        // class fails this cast.
        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
        if (attachment != null) {
            Glide.with(context).load(StickerManager.getInstance().getStickerUri(attachment.getCategory(), attachment
                    .getName())).into(imageView);
        }
    }

    /**
     * Both background hooks return 0, for the left side and the right side alike.
     */
    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}

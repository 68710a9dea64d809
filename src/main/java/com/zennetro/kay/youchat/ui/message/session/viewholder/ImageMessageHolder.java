package com.zennetro.kay.youchat.ui.message.session.viewholder;

import android.widget.ImageView;

import com.jalnolia.uikit.session.emoji.j;
import com.zennetro.kay.youchat.ui.message.session.attachment.ImageAttachment;

public class ImageMessageHolder extends com.jalnolia.uikit.session.d.b_2 {

    private ImageView imageView;

    @Override
    protected int h() {
        return 0;
    }

    @Override
    protected void i() {

    }

    @Override
    protected void j() {
        // Only image attachments may reach this holder, because any other attachment type fails
        // this cast.
        ImageAttachment attachment = (ImageAttachment) g.getAttachment();
        // With no attachment nothing is loaded, and imageView keeps whatever it showed before.
        if (attachment != null) {
            // The attachment's category and name together pick the image.
            com.d.a.b.d_2.a().a(j.a().a(attachment.getCategory(), attachment
                    .getName()), imageView,
                    j.a().a(com.jalnolia.uikit.common.c.f.d_2.a(2.131362E09F)));
        }
    }

    @Override
    protected int n() {
        return 0;
    }

    @Override
    protected int o() {
        return 0;
    }
}

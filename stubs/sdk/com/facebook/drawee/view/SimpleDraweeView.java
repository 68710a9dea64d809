/*
 * Stand-in for Fresco (see Fresco.java): an ImageView that shows its controller's image, loaded by
 * Glide. Fresco's "res://<package>/<id>" addresses become android.resource ones, which Glide reads.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.interfaces.DraweeController;

public class SimpleDraweeView extends ImageView {
    private DraweeController controller;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraweeController getController() {
        return controller;
    }

    public void setController(DraweeController controller) {
        this.controller = controller;
        Uri uri = controller != null ? controller.getUri() : null;
        if (uri == null) {
            setImageDrawable(null);
            return;
        }
        if ("res".equals(uri.getScheme())) {
            uri = Uri.parse("android.resource://" + uri.getAuthority() + uri.getPath());
        }
        Glide.with(getContext()).load(uri).into(this);
    }
}

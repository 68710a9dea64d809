package com.jalnolia.uikit.session.helper;

import android.content.res.Resources;

/**
 * Size of the thumbnails the SDK makes for picture and video attachments.
 */
public class ThumbnailHelper {
    /** Half the screen width, in pixels (the SDK options are built before the kit has a context). */
    public static int getThumbnailSize() {
        return Resources.getSystem().getDisplayMetrics().widthPixels / 2;
    }
}

/* Stand-in for the Qiyu customer-service SDK (not served): image loader the app hands to Unicorn.init.
 * Not the vendor's code. */
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {
    /** Returns the image if it is already at hand, else null. */
    Bitmap loadImageSync(String uri, int width, int height);

    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}

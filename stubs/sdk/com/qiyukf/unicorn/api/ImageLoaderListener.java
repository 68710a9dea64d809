/* Stand-in for the Qiyu customer-service SDK (not served): result of UnicornImageLoader.loadImage.
 * Not the vendor's code. */
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {
    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Throwable e);
}

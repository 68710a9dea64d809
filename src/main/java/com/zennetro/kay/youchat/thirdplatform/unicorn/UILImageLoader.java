package com.zennetro.kay.youchat.thirdplatform.unicorn;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;

/**
 * Loads the images of the customer-service chat (avatars, pictures) for the Qiyu SDK with Glide.
 * Loaded images are kept in memory (up to 1/8 of the heap) under uri and size, so the SDK can later
 * take them at once from loadImageSync.
 */
public class UILImageLoader implements UnicornImageLoader {
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };

    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        return cache.get(key(uri, width, height));
    }

    /** width or height <= 0 loads the image at its own size. */
    @Override
    public void loadImage(final String uri, final int width, final int height, final ImageLoaderListener listener) {
        int w = width > 0 ? width : SimpleTarget.SIZE_ORIGINAL;
        int h = height > 0 ? height : SimpleTarget.SIZE_ORIGINAL;
        Glide.with(ThirdPlatformManager.getInstance().getContext())
                .load(uri)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(w, h) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        cache.put(key(uri, width, height), bitmap);
                        if (listener != null) {
                            listener.onLoadComplete(bitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                        if (listener != null) {
                            listener.onLoadFailed(e);
                        }
                    }
                });
    }

    private static String key(String uri, int width, int height) {
        return uri + "#" + width + "x" + height;
    }
}

/*
 * Stand-in for Fresco (served, but its native loader can't start under Robolectric: SoLoader needs
 * the app's native library folder, which the host doesn't give). Not Fresco's code: the called
 * members only; SimpleDraweeView hands the image loading on to Glide.
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {
    private static Context context;

    public static void initialize(Context context) {
        Fresco.context = context.getApplicationContext();
    }

    public static boolean hasBeenInitialized() {
        return context != null;
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }
}

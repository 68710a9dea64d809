package com.solriren.library.glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.solriren.library.R;

/**
 * Manages all the image loading operation using {@link Glide}.
 */
public class ImageLoader {

    //--------------------------------------------------------------------------
    // Anchor icons

    public static void loadAnchorIcon(Context context, String imagePath, ImageView imageView) {
        // Anchor icons are cropped to a circle and fall back to main_home_anchor_icon.
        loadTransformedImage(context, imagePath, imageView, R.drawable.main_home_anchor_icon);
    }

    /**
     * Unlike loadAnchorIcon, this variant passes the Activity itself to Glide.a rather than a
     * Context to Glide.b.
     */
    public static void loadAnchorIconInActivity(Activity activity, String imagePath, ImageView imageView) {
        loadTransformedImageInActivity(activity, imagePath, imageView, R.drawable.main_home_anchor_icon);
    }

    /**
     * No circle transformation here, so the anchor icon keeps its own shape, and the Activity goes
     * through the Context-based loadImage chain.
     */
    public static void loadAnchorIconFromActivity(Activity activity, String url, ImageView imageView) {
        loadImage(activity, url, imageView, R.drawable.main_home_anchor_icon);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int defResId) {
        // The same defResId is passed to both a(int) and b(int), so a single resource covers both
        // of those slots.
        Glide.b(context)
                .a(url)
                .d()
                .a(defResId)
                .b(defResId)
                .a(imageView);
    }

    public static void loadBlurredAnchorIcon(Context context, String imagePath, ImageView imageView) {
        loadBlurredImage(context, imagePath, imageView, R.drawable.main_home_anchor_icon);
    }

    public static void loadBlurredAnchorIconInActivity(Activity activity, String imagePath, ImageView imageView) {
        // Despite its name, this goes through the Context path (Glide.b), not Glide.a(activity)
        // like the other InActivity variants.
        loadBlurredImage(activity, imagePath, imageView, R.drawable.main_home_anchor_icon);
    }

    public static void loadBlurredImage(Context context, String imagePath, ImageView imageView, int defResId) {
        // This chain matches loadImageWithPlaceholder except for the added BlurTransformation.
        Glide.b(context)
                .a(imagePath)
                .j()
                .c()
                .a(defResId)
                .b(defResId)
                .a(new Transformation[]{new BlurTransformation(context, 10, 1)})
                .a(imageView);
    }

    //--------------------------------------------------------------------------
    // Other icons etc

    public static void loadDefaultHallIcon(Context context, String imagePath, ImageView imageView) {
        loadImageWithPlaceholder(context, imagePath, imageView, R.drawable.icon_default_hall);
    }

    public static void loadDefaultHallIconInActivity(Activity activity, String imagePath, ImageView imageView) {
        loadImageWithPlaceholder(activity, imagePath, imageView, R.drawable.icon_default_hall);
    }

    /**
     * Other loaders can reuse this by passing their own placeholder resource.
     */
    public static void loadImageWithPlaceholder(Context context, String imagePath, ImageView imageView, int placeholderResId) {
        Glide.b(context)
                .a(imagePath)
                .j()
                .c()
                .a(placeholderResId)
                .b(placeholderResId)
                .a(imageView);
    }

    //--------------------------------------------------------------------------
    // Transformed images

    public static void loadTransformedImage(Context context, String imagePath, ImageView imageView, int placeholderResId) {
        // This chain matches loadImageWithPlaceholder plus a CircleTransformation built from the
        // same Context.
        Glide.b(context)
                .a(imagePath)
                .j()
                .c()
                .a(placeholderResId)
                .b(placeholderResId)
                .a(new Transformation[]{new CircleTransformation(context)})
                .a(imageView);
    }

    public static void loadTransformedImageInActivity(Activity activity, String imagePath, ImageView imageView, int placeholderResId) {
        Glide.a(activity)
                .a(imagePath)
                .j()
                .c()
                .a(placeholderResId)
                .b(placeholderResId)
                .a(new Transformation[]{new CircleTransformation(activity)})
                .a(imageView);
    }

    public static void loadImageInActivity(Activity activity, String imagePath, ImageView imageView) {
        // Unlike the other loaders, this takes no resource id and applies no transformation.
        Glide.a(activity)
                .a(imagePath)
                .j()
                .c()
                .a(imageView);
    }

}

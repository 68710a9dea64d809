/*
 * Loads image paths or URLs into ImageViews through Glide in three styles: plain, circle-cropped
 * with CircleTransformation, or blurred with BlurTransformation. The short icon methods fix a
 * default drawable, either the anchor icon or the default hall icon, and pass it to a general
 * loader. That loader uses the same resource id as both the placeholder and the error image. The
 * InActivity variants hand Glide an Activity instead of a Context, through either Glide.with
 * overload.
 */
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
        // Anchor icons are drawn as circles, and the anchor drawable shows while loading and when
        // the load fails.
        loadTransformedImage(context, imagePath, imageView, R.drawable.main_home_anchor_icon);
    }

    /**
     * Unlike loadAnchorIcon, this variant passes the Activity itself to Glide.with(Activity) rather than a
     * Context to Glide.with(Context).
     */
    public static void loadAnchorIconInActivity(Activity activity, String imagePath, ImageView imageView) {
        loadTransformedImageInActivity(activity, imagePath, imageView, R.drawable.main_home_anchor_icon);
    }

    /**
     * Unlike the other anchor loaders, this goes through loadImage, so the result has no circle
     * crop, no center crop and no cross-fade.
     */
    public static void loadAnchorIconFromActivity(Activity activity, String url, ImageView imageView) {
        loadImage(activity, url, imageView, R.drawable.main_home_anchor_icon);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int defResId) {
        // The same defResId is passed to both placeholder and error, so a single resource covers both
        // of those slots.
        Glide.with(context)
                .load(url)
                .dontAnimate()
                .placeholder(defResId)
                .error(defResId)
                .into(imageView);
    }

    /**
     * Blurred version of the anchor icon, with the same anchor drawable as the fallback.
     */
    public static void loadBlurredAnchorIcon(Context context, String imagePath, ImageView imageView) {
        loadBlurredImage(context, imagePath, imageView, R.drawable.main_home_anchor_icon);
    }

    public static void loadBlurredAnchorIconInActivity(Activity activity, String imagePath, ImageView imageView) {
        // Despite its name, this goes through the Context path (Glide.with(Context)), not
        // Glide.with(activity) like the other InActivity variants.
        loadBlurredImage(activity, imagePath, imageView, R.drawable.main_home_anchor_icon);
    }

    /**
     * Both the image and the BlurTransformation get the same Context, and the default drawable
     * fills the placeholder and error slots.
     */
    public static void loadBlurredImage(Context context, String imagePath, ImageView imageView, int defResId) {
        Glide.with(context)
                .load(imagePath)
                .crossFade()
                .centerCrop()
                .placeholder(defResId)
                .error(defResId)
                .bitmapTransform(new Transformation[]{new BlurTransformation(context, 10, 1)})
                .into(imageView);
    }

    //--------------------------------------------------------------------------
    // Other icons etc

    public static void loadDefaultHallIcon(Context context, String imagePath, ImageView imageView) {
        loadImageWithPlaceholder(context, imagePath, imageView, R.drawable.icon_default_hall);
    }

    /**
     * Only the parameter type differs from loadDefaultHallIcon, since the Activity is passed on as
     * a plain Context.
     */
    public static void loadDefaultHallIconInActivity(Activity activity, String imagePath, ImageView imageView) {
        loadImageWithPlaceholder(activity, imagePath, imageView, R.drawable.icon_default_hall);
    }

    /**
     * Same as loadImage except that it cross-fades and center-crops instead of calling
     * dontAnimate.
     */
    public static void loadImageWithPlaceholder(Context context, String imagePath, ImageView imageView, int placeholderResId) {
        Glide.with(context)
                .load(imagePath)
                .crossFade()
                .centerCrop()
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .into(imageView);
    }

    //--------------------------------------------------------------------------
    // Transformed images

    public static void loadTransformedImage(Context context, String imagePath, ImageView imageView, int placeholderResId) {
        // The CircleTransformation is built from the same Context given to Glide.with.
        Glide.with(context)
                .load(imagePath)
                .crossFade()
                .centerCrop()
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .bitmapTransform(new Transformation[]{new CircleTransformation(context)})
                .into(imageView);
    }

    /**
     * Matches loadTransformedImage, but the Activity goes to both Glide.with and the
     * CircleTransformation constructor.
     */
    public static void loadTransformedImageInActivity(Activity activity, String imagePath, ImageView imageView, int placeholderResId) {
        Glide.with(activity)
                .load(imagePath)
                .crossFade()
                .centerCrop()
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .bitmapTransform(new Transformation[]{new CircleTransformation(activity)})
                .into(imageView);
    }

    /**
     * No placeholder or error drawable is set here, so nothing is given to show before the load
     * finishes or if it fails.
     */
    public static void loadImageInActivity(Activity activity, String imagePath, ImageView imageView) {
        Glide.with(activity)
                .load(imagePath)
                .crossFade()
                .centerCrop()
                .into(imageView);
    }

}

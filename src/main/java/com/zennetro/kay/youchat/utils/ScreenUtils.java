package com.zennetro.kay.youchat.utils;

import android.content.Context;

import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Screen size, dp conversion and number display helpers.
 */
public class ScreenUtils {

    /**
     * Top of the link-mic small video, as a share of the height below the status bar. The small
     * video takes the right 30 % of the width and 30 % of that height.
     */
    private static final float RTC_TOP_RATIO = 0.15f;

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return getScreenWidth(ThirdPlatformManager.getInstance().getContext());
    }

    public static int getScreenHeight() {
        return getScreenHeight(ThirdPlatformManager.getInstance().getContext());
    }

    /**
     * The system status bar height in pixels, or 0 when the system does not say.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Rounded to the nearest pixel: 5 dp at density 3 gives 15.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float dpToPxFloat(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * A count below unit is returned as given; from unit on it is divided by unit (10000, 万) and
     * cut to one decimal: "9999" stays "9999", "12345" gives "1.2万", "20000" gives "2万". Text that
     * is not a number is returned as given.
     */
    public static String formatNumber(String number, int unit) {
        long value;
        try {
            value = Long.parseLong(number.trim());
        } catch (NumberFormatException e) {
            return number;
        }
        if (value < unit) {
            return number;
        }
        DecimalFormat format = new DecimalFormat("0.#");
        format.setRoundingMode(RoundingMode.DOWN);
        return format.format((double) value / unit) + "万";
    }

    public static String formatWithUnit(String number, int unit) {
        return formatNumber(number, unit);
    }

    /**
     * A count above max is shown as max followed by "+": with max 1000, "1500" gives "1000+" and
     * "999" stays "999". Text that is not a number is returned as given.
     */
    public static String truncate(String number, int max) {
        try {
            if (Long.parseLong(number.trim()) > max) {
                return max + "+";
            }
        } catch (NumberFormatException e) {
            return number;
        }
        return number;
    }

    public static float getRtcTopRatio() {
        return RTC_TOP_RATIO;
    }

    public static float getRtcSubScreenTop() {
        return getRtcTopRatio();
    }

    /**
     * The small video's top edge in pixels below the status bar, for placing views over it.
     */
    public static int getRtcSubScreenSize() {
        Context context = ThirdPlatformManager.getInstance().getContext();
        return (int) (getRtcTopRatio() * (getScreenHeight(context) - getStatusBarHeight(context)));
    }
}

package com.zennetro.kay.youchat.utils;

import android.content.Context;

/**
 * The "from" field shown as a place, as in LocationFormatter.
 */
public class AreaUtils {

    public static String getAreaName(Context context, String from) {
        return LocationFormatter.format(context, from);
    }
}

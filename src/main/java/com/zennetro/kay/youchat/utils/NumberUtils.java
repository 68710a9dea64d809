package com.zennetro.kay.youchat.utils;

/**
 * Number display, as in ScreenUtils.
 */
public class NumberUtils {

    public static String formatNumber(String number, int unit) {
        return ScreenUtils.formatNumber(number, unit);
    }
}

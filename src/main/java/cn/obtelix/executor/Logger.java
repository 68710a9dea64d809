package cn.obtelix.executor;

import android.util.Log;

import java.util.Locale;

/**
 * Logger wrapper.
 *
 */
public final class Logger {

    /**
     * Off by default. While false, debug neither formats nor logs.
     */
    public static boolean enabled = false;

    /**
     * debug log.
     *
     * @param tag tag.
     * @param format format
     * @param args args.
     */
    public static void debug(String tag, String format, Object... args) {
        if (enabled) {
            Log.d(tag, String.format(Locale.ENGLISH, format, args));
        }
    }
}

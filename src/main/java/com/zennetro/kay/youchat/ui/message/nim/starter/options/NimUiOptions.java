package com.zennetro.kay.youchat.ui.message.nim.starter.options;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The user's IM options, kept in the preferences file "nim_ui_options": whether new messages are
 * notified in the status bar (default on) and whether the message filter drops the messages the
 * app does not show (default on). Also holds the notification config in use.
 */
public class NimUiOptions {
    private static final String PREFS = "nim_ui_options";
    private static final String KEY_NOTIFICATION = "notification_enabled";
    private static final String KEY_FILTER = "filter_enabled";

    private static SharedPreferences prefs;
    private static StatusBarNotificationConfig notificationConfig;

    /** Opens the saved options; until then every option has its default. */
    public static void load(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isNotificationEnabled() {
        return prefs == null || prefs.getBoolean(KEY_NOTIFICATION, true);
    }

    public static void setNotificationEnabled(boolean enabled) {
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_NOTIFICATION, enabled).apply();
        }
    }

    public static boolean isFilterEnabled() {
        return prefs == null || prefs.getBoolean(KEY_FILTER, true);
    }

    public static StatusBarNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public static void setNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }
}

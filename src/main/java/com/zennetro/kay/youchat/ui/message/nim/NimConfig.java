package com.zennetro.kay.youchat.ui.message.nim;

import android.content.Context;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * What the app's IM part keeps for the whole process: the application context, the IM account
 * logged in on this device and the status-bar notification config given to the SDK.
 */
public class NimConfig {
    private static Context context;
    private static String account;
    private static StatusBarNotificationConfig notificationConfig;

    public static Context getContext() {
        return context;
    }

    public static void setAppContext(Context appContext) {
        context = appContext;
    }

    /** The IM account (the user's live uid) now logged in. */
    public static String getAccount() {
        return account;
    }

    /** Keeps the IM account (the user's live uid) that has just logged in. */
    public static void setAppKey(String account) {
        NimConfig.account = account;
    }

    public static StatusBarNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public static void setNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }
}

/* Stand-in for the Qiyu customer-service SDK (not served): keeps the init options and the current user in
 * memory, opens a plain service-chat screen (ServiceMessageActivity) and counts unread service messages.
 * No service staff is behind it: messages arrive only through receiveMessageForTest. Not the vendor's code. */
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity;

import java.util.ArrayList;
import java.util.List;

public class Unicorn {
    /** Extra put on the notificationEntrance intent of a service-message notification. */
    public static final String EXTRA_NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN";
    private static final String CHANNEL_ID = "unicorn_service";
    private static final int NOTIFICATION_ID = 0x7e5f;

    private static Context appContext;
    private static String appKey;
    private static YSFOptions options;
    private static UnicornImageLoader imageLoader;
    private static YSFUserInfo userInfo;
    private static boolean notificationOn;
    private static final List<String> messages = new ArrayList<>();
    private static int unreadCount;

    public static synchronized boolean init(Context context, String key, YSFOptions ysfOptions, UnicornImageLoader loader) {
        appContext = context.getApplicationContext();
        appKey = key;
        options = ysfOptions;
        imageLoader = loader;
        return true;
    }

    public static synchronized boolean updateOptions(YSFOptions ysfOptions) {
        options = ysfOptions;
        return true;
    }

    /** null logs the user out: that user's messages and unread count are dropped. */
    public static synchronized boolean setUserInfo(YSFUserInfo info) {
        if (info == null || userInfo == null || !equal(info.userId, userInfo.userId)) {
            messages.clear();
            unreadCount = 0;
        }
        userInfo = info;
        return true;
    }

    public static synchronized boolean isServiceAvailable() {
        return appContext != null;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Intent intent = new Intent(context, ServiceMessageActivity.class);
        intent.putExtra(ServiceMessageActivity.EXTRA_TITLE, title);
        if (source != null) {
            intent.putExtra(ServiceMessageActivity.EXTRA_SOURCE, source.custom);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static synchronized int getUnreadCount() {
        return unreadCount;
    }

    /** on: post a status-bar notification for each new service message (the app turns this on in background). */
    public static synchronized void toggleNotification(boolean on) {
        notificationOn = on;
    }

    /** Messages of the current consultation, oldest first. */
    public static synchronized List<String> getMessages() {
        return new ArrayList<>(messages);
    }

    /** Called by the chat screen when it shows the messages. */
    public static synchronized void markAllRead() {
        unreadCount = 0;
    }

    // ---- test hooks (not part of the vendor API) ----

    /** A message from the service staff arrives: it counts as unread and, if notifications are on, is notified. */
    public static void receiveMessageForTest(String text) {
        Context context;
        Class<? extends Activity> entrance = null;
        boolean notify;
        synchronized (Unicorn.class) {
            messages.add(text);
            unreadCount++;
            context = appContext;
            if (options != null && options.statusBarNotificationConfig != null) {
                entrance = options.statusBarNotificationConfig.notificationEntrance;
            }
            notify = notificationOn && context != null && entrance != null;
        }
        if (notify) {
            notifyMessage(context, entrance, text);
        }
    }

    public static synchronized YSFOptions getOptionsForTest() {
        return options;
    }

    public static synchronized YSFUserInfo getUserInfoForTest() {
        return userInfo;
    }

    public static synchronized String getAppKeyForTest() {
        return appKey;
    }

    public static synchronized UnicornImageLoader getImageLoaderForTest() {
        return imageLoader;
    }

    private static void notifyMessage(Context context, Class<? extends Activity> entrance, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, entrance);
        intent.putExtra(EXTRA_NOTIFY_CONTENT, text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Customer service",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                        : android.R.drawable.stat_notify_chat)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}

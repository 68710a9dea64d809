/*
 * Handles custom notifications broadcast by the NIM SDK: onReceive matches the package-specific
 * action, reads the CustomNotification extra and takes the "notice" field of its JSON content.
 * Notice "1" copies the push payload into the intent field, then either posts a
 * LivingNotificationBean on the bus when WatchLiveActivity is on top, or shows a system
 * notification opening NoticeActivity or WatchLiveActivity according to live_type. Notice "2"
 * shows a notification that opens MainActivity. The two show methods for notice "1" rely on
 * onReceive having filled the intent field first.
 */
package com.zennetro.kay.youchat.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.solriren.library.Logger;
import com.solriren.library.bus.DefaultBus;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.LivingNotificationBean;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;
import com.zennetro.kay.youchat.ui.main.view.NoticeActivity;
import com.zennetro.kay.youchat.ui.watch.view.WatchLiveActivity;

import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义通知广播接收者
 */

public class CustomNotificationReceiver extends BroadcastReceiver {

    /**
     * Shared between onReceive and the two show methods for notice "1": onReceive creates it with
     * the payload extras, and those methods add category, target class and flags to that same
     * object before wrapping it in a PendingIntent.
     */
    private Intent intent;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is derived from the package name: package "a.b" expects
        // "a.b.ACTION.RECEIVE_CUSTOM_NOTIFICATION", and any other action is ignored.
        String action = context.getPackageName() + ".ACTION.RECEIVE_CUSTOM_NOTIFICATION";
        String CNmessage = context.getPackageName() + ".ACTION.RECEIVE_MSG";
        if (action.equals(intent.getAction())) {
            // The notification arrives as a Serializable extra under this key; if it is missing
            // the result is null and the method does nothing.
            CustomNotification notification = (CustomNotification) intent.getSerializableExtra("com.netease.nim.EXTRA.BROADCAST_MSG");
            if (notification != null) {
                SessionTypeEnum sessionType = notification.getSessionType();
                String apnsText = notification.getApnsText();
                String content = notification.getContent();
                String id = notification.getFromAccount();
                String sessionId = notification.getSessionId();

                Logger.logDebug("type", sessionType.getValue() + "");
                Logger.logDebug("text", apnsText);
                Logger.logDebug("content", content);
                Logger.logDebug("id", id);
                Logger.logDebug("session id", sessionId);

                // Starts empty so that content which is not valid JSON, or has no "notice" field,
                // matches neither "1" nor "2" and is ignored.
                String messageType = "";
                try {
                    messageType = new JSONObject(content).optString("notice");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if ("1".equals(messageType)) {
                    Map<String, Object> pushPayload = notification.getPushPayload();
                    // Without a payload nothing is shown or posted, even for notice "1".
                    if (pushPayload != null) {

                        // Each extra is stored as text; String.valueOf turns a missing key into
                        // the string "null", so the target activity receives "null" rather than no
                        // extra.
                        this.intent = new Intent("android.intent.action.MAIN");

                        this.intent.putExtra("roomid", String.valueOf(pushPayload.get("roomid")));
                        this.intent.putExtra("uid", String.valueOf(pushPayload.get("uid")));
                        this.intent.putExtra("rtmpurl", String.valueOf(pushPayload.get("rtmpurl")));
                        this.intent.putExtra("icon", String.valueOf(pushPayload.get("icon")));
                        this.intent.putExtra("id", String.valueOf(pushPayload.get("id")));
                        this.intent.putExtra("nickname", String.valueOf(pushPayload.get("nickname")));
                        this.intent.putExtra("live_type", String.valueOf(pushPayload.get("live_type")));
                        this.intent.putExtra("live_cost", String.valueOf(pushPayload.get("live_cost")));
                        this.intent.putExtra("level", String.valueOf(pushPayload.get("level")));
                        this.intent.putExtra("sex", String.valueOf(pushPayload.get("sex")));
                        this.intent.putExtra("causerie", String.valueOf(pushPayload.get("causerie")));

                        // The same payload values are read again into locals for the bus event,
                        // the log lines and the request code; icon_small and icon_middle are read
                        // only for logging.
                        String sid = String.valueOf(pushPayload.get("id"));
                        String roomid = String.valueOf(pushPayload.get("roomid"));
                        String uid = String.valueOf(pushPayload.get("uid"));
                        String rtmpurl = String.valueOf(pushPayload.get("rtmpurl"));
                        String icon = String.valueOf(pushPayload.get("icon"));
                        String iconSmall = String.valueOf(pushPayload.get("icon_small"));
                        String iconMiddle = String.valueOf(pushPayload.get("icon_middle"));

                        String name = String.valueOf(pushPayload.get("nickname"));
                        String cost = String.valueOf(pushPayload.get("live_cost"));
                        String type = String.valueOf(pushPayload.get("live_type"));
                        String level = String.valueOf(pushPayload.get("level"));
                        String gender = String.valueOf(pushPayload.get("sex"));
                        String intro = String.valueOf(pushPayload.get("causerie"));

                        Logger.logDebug("id", sid);
                        Logger.logDebug("roomid", roomid);
                        Logger.logDebug("uid", uid);
                        Logger.logDebug("rtmpurl", rtmpurl);
                        Logger.logDebug("icon_small", iconSmall);
                        Logger.logDebug("icon_middle", iconMiddle);
                        Logger.logDebug("icon", icon);

                        // When the watch screen is on top, the event goes to that screen over the
                        // bus instead of as a system notification; a null class name from an empty
                        // task list takes the else branch.
                        String className = getTopActivityName(context);
                        if ("com.zennetro.kay.youchat.ui.watch.view.WatchLiveActivity".equals(className)) {
                            // apnsText fills both the first and the last constructor argument.
                            LivingNotificationBean livingNotificationBean = new LivingNotificationBean(apnsText, sid, roomid, uid, rtmpurl, icon, name, type, cost, level, intro, gender, apnsText);
                            DefaultBus.getBus().post("your_friend_was_living", livingNotificationBean);
                        } else {
                            // live_type "1" opens NoticeActivity; any other value, including
                            // "null" from a missing key, opens WatchLiveActivity.
                            if ("1".equals(type)) {
                                // apnsText serves as title, content text and ticker.
                                showNoticeNotification(context, uid, apnsText, apnsText, apnsText);
                            } else {
                                showWatchLiveNotification(context, uid, apnsText, apnsText, apnsText);

                            }
                        }
                    }
                } else if ("2".equals(messageType)) {
                    // No payload is read for notice "2"; the notification only opens MainActivity.
                    showMainNotification(context, apnsText, apnsText, apnsText);
                }
            }
        }
    }

    //获取最近一条Activity
    private String getTopActivityName(Context context) {
        // getRunningTasks(1) asks for the top task only. An empty list yields null; otherwise
        // entry 0 is taken.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (runningTaskInfos.isEmpty()) {
            return null;
        }
        ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
        ComponentName topActivity = runningTaskInfo.topActivity;
        // onReceive compares this fully qualified name with WatchLiveActivity's.
        String className = topActivity.getClassName();
        Logger.logDebug("className: " + className);
        return className;
    }

    /**
     * Completes the intent field prepared by onReceive and posts it as a one-shot, auto-cancelling
     * notification whose id equals the PendingIntent request code.
     */
    private void showNoticeNotification(Context context, String uid, String title, String infoText, String rtmpUrl) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Setting the class turns the MAIN action intent into an explicit one for NoticeActivity;
        // NEW_TASK is needed because a receiver Context has no activity task to start in.
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, NoticeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // NoticeActivity receives notification=1 and the ticker text under "text", on top of the
        // payload extras.
        intent.putExtra("notification", 1);
        intent.putExtra("text", rtmpUrl);

        // the uid seeds the request code so each user gets a stable notification id
        int requestCode;
        // An empty uid gets a random request code. A uid that is not decimal digits fitting in a
        // long, such as the text "null" from a missing key, also gets a random request code.
        if (TextUtils.isEmpty(uid)) {
            Random random = new Random();
            requestCode = random.nextInt();
        } else {
            Random random;
            try {
                // For uid "12345" the seed is always 12345L, so nextInt() returns the same value
                // on every call and notify() replaces that user's earlier notification instead of
                // stacking a new one.
                random = new Random(Long.parseLong(uid));
            } catch (NumberFormatException e) {
                random = new Random();
            }
            requestCode = random.nextInt();
        }

        // FLAG_ONE_SHOT means this PendingIntent can be sent only once.
        android.app.PendingIntent pendingIntent = android.app.PendingIntent.getActivity(context, requestCode, intent, android.app.PendingIntent.FLAG_ONE_SHOT);

        android.app.Notification notification = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.icon).setContentTitle(title).setContentText(infoText)
                .setTicker(rtmpUrl).setContentIntent(pendingIntent).build();

        // FLAG_AUTO_CANCEL removes the notification once the user taps it.
        notification.flags |= android.app.Notification.FLAG_AUTO_CANCEL;

        notificationManager.notify(requestCode, notification);
    }

    /**
     * Same steps as showNoticeNotification, but the intent targets WatchLiveActivity and gets no
     * "notification" or "text" extras, so the activity sees only the payload values.
     */
    private void showWatchLiveNotification(Context context, String uid, String title, String infoText, String rtmpUrl) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, WatchLiveActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        int requestCode;
        // The request code is derived as in showNoticeNotification: seeded by a numeric uid,
        // random otherwise.
        if (TextUtils.isEmpty(uid)) {
            Random random = new Random();
            requestCode = random.nextInt();
        } else {
            Random random;
            try {
                random = new Random(Long.parseLong(uid));
            } catch (NumberFormatException e) {
                random = new Random();
            }
            requestCode = random.nextInt();
        }
        android.app.PendingIntent pendingIntent = android.app.PendingIntent.getActivity(context, requestCode, intent, android.app.PendingIntent.FLAG_ONE_SHOT);
        android.app.Notification notification = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.icon).setContentTitle(title).setContentText(infoText)
                .setTicker(rtmpUrl).setContentIntent(pendingIntent).build();
        notification.flags |= android.app.Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(requestCode, notification);
    }

    /**
     * Builds its own local intent instead of using the field, so it does not depend on onReceive
     * having run the notice "1" branch.
     */
    private void showMainNotification(Context context, String title, String infoText, String rtmpUrl) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        int requestCode;
        // An unseeded Random gives a fresh request code each time, so each notice "2" adds a
        // separate notification instead of replacing the last; an equal value from two calls is
        // possible but unlikely.
        Random random = new Random();
        requestCode = random.nextInt();

        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);

        android.app.Notification notification = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.icon).setContentTitle(title).setContentText(infoText)
                .setTicker(rtmpUrl).setContentIntent(pendingIntent).build();

        notification.flags |= android.app.Notification.FLAG_AUTO_CANCEL;

        notificationManager.notify(requestCode, notification);
    }

}

/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): this app's own client of
 * NimServer. It holds the login status, the account and one instance of each service, and turns
 * what the server delivers into observer events, status-bar notifications and the custom
 * notification broadcast, all on the main thread. */
package com.netease.nimlib.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceImpl;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceImpl;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceImpl;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceImpl;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceImpl;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one client at a time in a static field: init logs the previous client out of NimServer,
 * builds a new one with the application context and options, and logs in at once when LoginInfo is
 * given. The constructor registers each service implementation under both its service and its
 * observer interface, so getService is a map lookup by class. Server callbacks clear the account
 * and fire the status on a status change. Messages that the message service accepts are delivered
 * on the main thread, with a status-bar notice when notifications are on and that session is not
 * being chatted in. Custom notifications reach observers and a broadcast limited to the app's
 * package.
 */
public class LocalClient implements NimServer.Client {
    private static LocalClient current = new LocalClient(null, null);

    private final Context context;
    private final SDKOptions options;
    private final Map<Class<?>, Object> services = new HashMap<>();
    private final AuthServiceImpl auth = new AuthServiceImpl(this);
    private final ChatRoomServiceImpl chatRoom = new ChatRoomServiceImpl(this);
    private final MsgServiceImpl msg = new MsgServiceImpl(this);
    private final UserServiceImpl user = new UserServiceImpl(this);
    private volatile String account;
    private volatile StatusCode status = StatusCode.UNLOGIN;
    private volatile boolean notificationOn;
    private volatile NimStrings strings = new NimStrings();

    private LocalClient(Context context, SDKOptions options) {
        this.context = context;
        this.options = options;
        services.put(AuthService.class, auth);
        services.put(AuthServiceObserver.class, auth);
        services.put(ChatRoomService.class, chatRoom);
        services.put(ChatRoomServiceObserver.class, chatRoom);
        services.put(MsgService.class, msg);
        services.put(MsgServiceObserve.class, msg);
        services.put(SystemMessageObserver.class, msg);
        services.put(UserService.class, user);
        services.put(UserServiceObserve.class, user);
        FriendServiceImpl friend = new FriendServiceImpl(this);
        services.put(FriendService.class, friend);
        services.put(FriendServiceObserve.class, friend);
    }

    public static LocalClient get() {
        return current;
    }

    static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        NimServer.logout(current);
        current = new LocalClient(context != null ? context.getApplicationContext() : null, options);
        if (loginInfo != null) {
            current.auth.login(loginInfo, true);
        }
    }

    <T> T getService(Class<T> clazz) {
        return clazz.cast(services.get(clazz));
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public StatusCode getStatus() {
        return status;
    }

    public void setStatus(StatusCode code) {
        status = code;
        auth.fireStatus(code);
    }

    void setNotificationOn(boolean on) {
        notificationOn = on;
    }

    void setStrings(NimStrings strings) {
        this.strings = strings;
    }

    @Override
    public void onStatus(StatusCode code) {
        account = null;
        setStatus(code);
    }

    @Override
    public void onChatRoomMessage(ChatRoomMessage message) {
        chatRoom.deliver(message);
    }

    @Override
    public void onMessage(final IMMessage message, final RecentContact recent) {
        NimServer.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (msg.accept(message)) {
                    msg.deliver(message, recent);
                    if (notificationOn && !NimServer.isChatting(account, message.getSessionId())) {
                        showNotification(message);
                    }
                }
            }
        });
    }

    @Override
    public void onCustomNotification(final CustomNotification notification) {
        msg.deliver(notification);
        NimServer.runOnMain(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context.getPackageName() + ".ACTION.RECEIVE_CUSTOM_NOTIFICATION");
                intent.setPackage(context.getPackageName());
                intent.putExtra("com.netease.nim.EXTRA.BROADCAST_MSG", notification);
                context.sendBroadcast(intent);
            }
        });
    }

    @Override
    public void onUserInfoUpdate(NimUserInfo info) {
        user.deliver(info);
    }

    /**
     * Shown only with a StatusBarNotificationConfig in the options: the title is the provider's
     * display name (else the sender's nick or account), the text the app's custom text (else the
     * message text, or the custom-message string for a custom message). A tap opens the config's
     * entrance activity with the message list in "com.netease.nim.EXTRA.NOTIFY_CONTENT".
     */
    private void showNotification(IMMessage message) {
        StatusBarNotificationConfig config = options != null ? options.statusBarNotificationConfig : null;
        if (config == null) {
            return;
        }
        String nick = null;
        if (options.userInfoProvider != null) {
            nick = options.userInfoProvider.getDisplayNameForMessageNotifier(message.getFromAccount(), message.getSessionId(), message.getSessionType());
        }
        if (nick == null) {
            nick = message.getFromNick() != null ? message.getFromNick() : message.getFromAccount();
        }
        String text = null;
        String ticker = null;
        if (options.messageNotifierCustomization != null) {
            text = options.messageNotifierCustomization.makeNotifyContent(nick, message);
            ticker = options.messageNotifierCustomization.makeTicker(nick, message);
        }
        if (text == null) {
            text = message.getMsgType() == MsgTypeEnum.text ? message.getContent() : strings.status_bar_custom_message;
        }

        ArrayList<IMMessage> messages = new ArrayList<>();
        messages.add(message);
        Intent intent = new Intent(context, config.notificationEntrance);
        intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", messages);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pending = PendingIntent.getActivity(context, message.getSessionId().hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("nim_message", "IM", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "nim_message");
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(config.notificationSmallIconId)
                .setContentTitle(nick)
                .setContentText(text)
                .setTicker(ticker)
                .setContentIntent(pending)
                .setAutoCancel(true)
                .setLights(config.ledARGB, config.ledOnMs, config.ledOffMs);
        if (config.notificationSound != null) {
            builder.setSound(Uri.parse(config.notificationSound));
        }
        manager.notify(message.getSessionId().hashCode(), builder.build());
    }
}

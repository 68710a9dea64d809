package com.jalnolia.uikit;

import android.content.Context;

import com.jalnolia.uikit.cache.FriendDataCache;
import com.jalnolia.uikit.contact.ContactProvider;
import com.jalnolia.uikit.session.SessionEventListener;
import com.jalnolia.uikit.session.d.MsgViewHolderBase;
import com.jalnolia.uikit.userinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry point of the UI kit: the application context, the logged-in account, the app's user-info
 * and contact providers, the listener for avatar clicks in a chat, and the view holders the app
 * registers for its custom message attachments.
 */
public class AccountHelper {
    private static Context context;
    private static String account;
    private static UserInfoProvider userInfoProvider;
    private static ContactProvider contactProvider;
    private static SessionEventListener defaultSessionListener;
    private static SessionEventListener sessionListener;
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();

    /**
     * Called once in the main process after NIMClient.init: keeps the providers and starts
     * following the SDK's login sync and blacklist changes.
     */
    public static void init(Context ctx, UserInfoProvider infoProvider, ContactProvider provider) {
        context = ctx.getApplicationContext();
        userInfoProvider = infoProvider;
        contactProvider = provider;
        SyncDataStatusObserver.getInstance().registerLoginSyncDataStatus(true);
        FriendDataCache.getInstance().registerObservers(true);
    }

    public static Context getContext() {
        return context;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        AccountHelper.account = account;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static ContactProvider getContactProvider() {
        return contactProvider;
    }

    /** The open chat screen's listener, else the app-wide one. */
    public static SessionEventListener getSessionListener() {
        return sessionListener != null ? sessionListener : defaultSessionListener;
    }

    /** The app-wide listener told about avatar clicks in a chat. */
    public static void registerSessionListener(SessionEventListener listener) {
        defaultSessionListener = listener;
    }

    /** The listener of the chat screen now open, in front of the app-wide one; null clears it. */
    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    /** Tells the kit's screens that these accounts' profiles changed, so they redraw names and avatars. */
    public static void onUserInfoChanged(List<String> accounts) {
        UserInfoHelper.notifyUserInfoChanged(accounts);
    }

    /** Custom messages whose attachment is of this class (or a subclass) are shown with this holder. */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attachment, Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attachment, viewHolder);
    }

    /** The holder registered for the attachment's class or its nearest registered superclass, or null. */
    public static Class<? extends MsgViewHolderBase> getMsgItemViewHolder(MsgAttachment attachment) {
        for (Class<?> c = attachment != null ? attachment.getClass() : null; c != null; c = c.getSuperclass()) {
            Class<? extends MsgViewHolderBase> holder = viewHolders.get(c);
            if (holder != null) {
                return holder;
            }
        }
        return null;
    }
}

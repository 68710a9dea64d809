package com.zennetro.kay.youchat.ui.message.session;

import android.content.Context;

import com.jalnolia.uikit.AccountHelper;
import com.jalnolia.uikit.attachment.CustomAttachment;
import com.jalnolia.uikit.cache.ContactCache;
import com.jalnolia.uikit.notice.NoticeAttachment;
import com.jalnolia.uikit.session.SessionCustomization;
import com.zennetro.kay.youchat.ui.message.session.viewholder.CustomMessageHolder;
import com.zennetro.kay.youchat.ui.message.session.viewholder.NotificationMessageHolder;
import com.zennetro.kay.youchat.ui.sendmessage.StartMessageActivity;

/**
 * The app's chat sessions: how custom messages are shown, the one-to-one chat's customization,
 * and opening a one-to-one chat.
 */
public class SessionTypes {
    private static SessionCustomization p2pCustomization;

    /**
     * Notices are shown as centred notices; every other custom message by the generic custom
     * message row.
     */
    public static void register() {
        AccountHelper.registerMsgItemViewHolder(CustomAttachment.class, CustomMessageHolder.class);
        AccountHelper.registerMsgItemViewHolder(NoticeAttachment.class, NotificationMessageHolder.class);
    }

    /** The one-to-one chat offers the gift button. */
    public static SessionCustomization getP2pCustomization() {
        if (p2pCustomization == null) {
            p2pCustomization = new SessionCustomization();
            p2pCustomization.withGift = true;
        }
        return p2pCustomization;
    }

    /** Opens the chat with account as from the message screen, titled with its display name. */
    public static void startP2PSession(Context context, String account) {
        StartMessageActivity.launch(context, account, getP2pCustomization(), "Message",
                ContactCache.getInstance().getUserDisplayName(account), null);
    }
}

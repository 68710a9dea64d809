/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): P2P messages as seen by
 * this client. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;

import java.util.List;

public interface MsgService {
    /** Passed to setChattingAccount when no conversation is open. */
    String MSG_CHATTING_ACCOUNT_NONE = "";

    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    void registerIMMessageFilter(IMMessageFilter filter);

    /**
     * Sends a P2P message built with MessageBuilder. Its status becomes success or fail (also
     * reported to observeMsgStatus); resend is true when a failed message is sent again.
     */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /**
     * Up to limit messages of the anchor's conversation, older (QUERY_OLD) or newer (QUERY_NEW)
     * than the anchor, without the anchor itself; oldest first when asc, else newest first.
     */
    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc);

    int getTotalUnreadCount();

    InvocationFuture<List<RecentContact>> queryRecentContacts();

    void deleteRecentContact(RecentContact recent);

    void clearChattingHistory(String account, SessionTypeEnum sessionType);

    /** The open conversation: its unread count is cleared now and stays 0 while it is open. */
    void setChattingAccount(String account, SessionTypeEnum sessionType);
}

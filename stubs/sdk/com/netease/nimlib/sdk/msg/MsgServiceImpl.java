/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): MsgService,
 * MsgServiceObserve and SystemMessageObserver for this client, backed by NimServer. The status of a
 * received message never changes after receipt except through setChattingAccount; a sent one goes
 * to success or fail, which observeMsgStatus reports. The stand-in has no system messages, so the
 * system-unread observers are only kept. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LocalClient;
import com.netease.nimlib.sdk.NimFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ObserverList;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.IMMessageImpl;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MsgServiceImpl implements MsgService, MsgServiceObserve, SystemMessageObserver {
    private final LocalClient client;
    private MsgAttachmentParser parser;
    private IMMessageFilter filter;
    private final ObserverList<List<IMMessage>> receive = new ObserverList<>();
    private final ObserverList<List<RecentContact>> recent = new ObserverList<>();
    private final ObserverList<IMMessage> status = new ObserverList<>();
    private final ObserverList<RecentContact> recentDeleted = new ObserverList<>();
    private final ObserverList<CustomNotification> custom = new ObserverList<>();
    private final ObserverList<Integer> systemUnread = new ObserverList<>();

    public MsgServiceImpl(LocalClient client) {
        this.client = client;
    }

    public MsgAttachmentParser getParser() {
        return parser;
    }

    /** False when the app's filter drops the message. */
    public boolean accept(IMMessage message) {
        return filter == null || !filter.shouldIgnore(message);
    }

    public void deliver(IMMessage message, RecentContact contact) {
        receive.fire(Collections.singletonList(message));
        recent.fire(Collections.singletonList(contact));
    }

    public void deliver(CustomNotification notification) {
        custom.fire(notification);
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    @Override
    public void registerIMMessageFilter(IMMessageFilter filter) {
        this.filter = filter;
    }

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        NimFuture<Void> future = new NimFuture<>();
        IMMessageImpl m = (IMMessageImpl) message;
        m.status = MsgStatusEnum.sending;
        // The send finishes here, and the status becomes success or fail and is reported before
        // the future is returned, unlike the SDK, which returns while the message is still sending
        // and reports the outcome later through observeMsgStatus.
        int code = NimServer.sendMessage(client, m);
        m.status = code == NimServer.CODE_SUCCESS ? MsgStatusEnum.success : MsgStatusEnum.fail;
        status.fire(m);
        if (code == NimServer.CODE_SUCCESS) {
            RecentContact contact = NimServer.recentContact(client.getAccount(), m.getSessionId());
            if (contact != null) {
                recent.fire(Collections.singletonList(contact));
            }
            future.success(null);
        } else {
            future.failed(code);
        }
        return future;
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        // The history comes from the in-process server's record of this account's conversation,
        // whereas the SDK answers this query from the messages stored on the device.
        List<IMMessage> all = NimServer.history(client.getAccount(), anchor.getSessionId());
        int index = -1;
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getUuid().equals(anchor.getUuid())) {
                index = i;
                break;
            }
        }
        List<IMMessage> older = new ArrayList<>();
        List<IMMessage> newer = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            IMMessage m = all.get(i);
            boolean before = index >= 0 ? i < index : m.getTime() < anchor.getTime();
            boolean after = index >= 0 ? i > index : m.getTime() > anchor.getTime();
            if (before) {
                older.add(m);
            } else if (after) {
                newer.add(m);
            }
        }
        List<IMMessage> result;
        if (direction == QueryDirectionEnum.QUERY_OLD) {
            result = new ArrayList<>(older.subList(Math.max(0, older.size() - limit), older.size()));
        } else {
            result = new ArrayList<>(newer.subList(0, Math.min(limit, newer.size())));
        }
        if (!asc) {
            Collections.reverse(result);
        }
        NimFuture<List<IMMessage>> future = new NimFuture<>();
        future.success(result);
        return future;
    }

    @Override
    public int getTotalUnreadCount() {
        return NimServer.totalUnread(client.getAccount());
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        NimFuture<List<RecentContact>> future = new NimFuture<>();
        future.success(NimServer.recentContacts(client.getAccount()));
        return future;
    }

    @Override
    public void deleteRecentContact(RecentContact contact) {
        NimServer.deleteRecentContact(client.getAccount(), contact.getContactId());
        recentDeleted.fire(contact);
    }

    @Override
    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        NimServer.clearHistory(client.getAccount(), account);
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        RecentContact cleared = NimServer.setChattingAccount(client.getAccount(), account);
        if (cleared != null) {
            recent.fire(Collections.singletonList(cleared));
        }
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        receive.register(observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        recent.register(observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        status.register(observer, register);
    }

    @Override
    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        recentDeleted.register(observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        custom.register(observer, register);
    }

    @Override
    public void observeUnreadCountChange(Observer<Integer> observer, boolean register) {
        systemUnread.register(observer, register);
    }
}

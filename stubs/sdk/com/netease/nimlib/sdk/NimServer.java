/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): the IM server itself, part
 * of the stand-in and not of the app. It keeps, statically per process, the accounts and tokens
 * registered by the app's backend, user profiles, who is logged in, chat rooms with their members
 * and messages, each account's P2P history, recent contacts (with unread counts), offline queue
 * and blacklist. Clients are this app's LocalClient and any Peer a test or the backend stand-in
 * connects. Everything a client gets is a copy: the remote extension goes through JSON, and a
 * custom attachment through toJson and the app's registered MsgAttachmentParser (when there is
 * one), as it would over the wire. */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageImpl;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceImpl;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.IMMessageImpl;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RecentContactImpl;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfoImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NimServer {
    public static final int CODE_SUCCESS = 200;
    /** Unknown account or wrong token; also any call made while not logged in. */
    public static final int CODE_AUTH_FAILED = 302;
    /** No such chat room or account, or the sender is not in the room. */
    public static final int CODE_NOT_FOUND = 404;
    /** What RequestCallbackWrapper reports for an exception. */
    public static final int CODE_EXCEPTION = 1000;
    /** The receiver has blacklisted the sender. */
    public static final int CODE_IN_BLACKLIST = 7101;
    /** The sender is muted in the chat room. */
    public static final int CODE_CHATROOM_MUTED = 13004;

    /** What the server delivers to a logged-in client. */
    public interface Client {
        void onStatus(StatusCode code);

        void onChatRoomMessage(ChatRoomMessage message);

        void onMessage(IMMessage message, RecentContact recent);

        void onCustomNotification(CustomNotification notification);

        void onUserInfoUpdate(NimUserInfo info);
    }

    private static class Room {
        String creator;
        String name;
        final Set<String> members = new LinkedHashSet<>();
        final Set<String> muted = new HashSet<>();
        final List<ChatRoomMessage> messages = new ArrayList<>();
    }

    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, Map<UserInfoFieldEnum, Object>> users = new HashMap<>();
    private static final Map<Client, String> online = new LinkedHashMap<>();
    private static final Map<String, Room> rooms = new HashMap<>();
    private static final Map<String, Map<String, List<IMMessage>>> histories = new HashMap<>();
    private static final Map<String, Map<String, RecentContactImpl>> recents = new HashMap<>();
    private static final Map<String, List<IMMessage>> offline = new HashMap<>();
    private static final Map<String, Set<String>> blacklists = new HashMap<>();
    private static final Map<String, String> chatting = new HashMap<>();

    private NimServer() {
    }

    /** Runs r on the Android main thread, as the SDK's callbacks do; inline when there is no main looper (plain JVM). */
    public static void runOnMain(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            r.run();
        } else {
            new Handler(main).post(r);
        }
    }

    // ---- test- and backend-facing ----

    /** Forgets everything. The app's client keeps its status until the next NIMClient.init. */
    public static synchronized void reset() {
        tokens.clear();
        users.clear();
        online.clear();
        rooms.clear();
        histories.clear();
        recents.clear();
        offline.clear();
        blacklists.clear();
        chatting.clear();
    }

    /** Called by the app's backend when it issues a NIM token; a later token replaces the earlier one. */
    public static synchronized void registerAccount(String accid, String token) {
        tokens.put(accid, token);
        if (!users.containsKey(accid)) {
            users.put(accid, new HashMap<UserInfoFieldEnum, Object>());
        }
    }

    /** Logs every client of accid out and tells it KICKOUT. */
    public static synchronized void kickOut(String accid) {
        for (Client c : clientsOf(accid)) {
            drop(c);
            c.onStatus(StatusCode.KICKOUT);
        }
    }

    public static synchronized boolean isOnline(String accid) {
        return !clientsOf(accid).isEmpty();
    }

    /** Logs a test or backend client in; throws when the server refuses the pair. */
    public static synchronized Peer connect(String accid, String token) {
        Peer peer = new Peer(accid);
        int code = login(peer, accid, token);
        if (code != CODE_SUCCESS) {
            throw new IllegalStateException("NIM login of " + accid + " refused: " + code);
        }
        syncOffline(peer);
        return peer;
    }

    public static synchronized void createChatRoom(String roomId, String creatorAccid, String name) {
        Room room = new Room();
        room.creator = creatorAccid;
        room.name = name;
        rooms.put(roomId, room);
    }

    public static synchronized void closeChatRoom(String roomId) {
        rooms.remove(roomId);
    }

    public static synchronized String chatRoomCreator(String roomId) {
        Room room = rooms.get(roomId);
        return room != null ? room.creator : null;
    }

    public static synchronized String chatRoomName(String roomId) {
        Room room = rooms.get(roomId);
        return room != null ? room.name : null;
    }

    /** Accounts now in the room, in order of entry; empty for an unknown room. */
    public static synchronized List<String> chatRoomMembers(String roomId) {
        Room room = rooms.get(roomId);
        return room != null ? new ArrayList<>(room.members) : new ArrayList<String>();
    }

    /** Every message sent to the room, as the senders sent them. */
    public static synchronized List<ChatRoomMessage> chatRoomMessages(String roomId) {
        Room room = rooms.get(roomId);
        return room != null ? new ArrayList<>(room.messages) : new ArrayList<ChatRoomMessage>();
    }

    public static synchronized void setChatRoomMemberMuted(String roomId, String accid, boolean muted) {
        Room room = rooms.get(roomId);
        if (room != null) {
            if (muted) {
                room.muted.add(accid);
            } else {
                room.muted.remove(accid);
            }
        }
    }

    public static synchronized NimUserInfo userInfo(String accid) {
        Map<UserInfoFieldEnum, Object> fields = users.get(accid);
        return fields != null ? new NimUserInfoImpl(accid, fields) : null;
    }

    /** accid's side of the conversation with contactId, oldest first. */
    public static synchronized List<IMMessage> history(String accid, String contactId) {
        return new ArrayList<>(historyOf(accid, contactId));
    }

    /** accid's conversations, latest first. */
    public static synchronized List<RecentContact> recentContacts(String accid) {
        List<RecentContact> list = new ArrayList<>();
        if (accid != null && recents.containsKey(accid)) {
            for (RecentContactImpl r : recents.get(accid).values()) {
                list.add(r.copy());
            }
        }
        Collections.sort(list, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return list;
    }

    public static synchronized int totalUnread(String accid) {
        int total = 0;
        for (RecentContact r : recentContacts(accid)) {
            total += r.getUnreadCount();
        }
        return total;
    }

    public static synchronized Set<String> blacklist(String accid) {
        return new HashSet<>(blacklistOf(accid));
    }

    public static synchronized int sendText(String from, String to, String text, Map<String, Object> ext) {
        return sendMessage(from, to, MsgTypeEnum.text, text, null, ext);
    }

    public static synchronized int sendCustom(String from, String to, MsgAttachment attachment, Map<String, Object> ext) {
        return sendMessage(from, to, MsgTypeEnum.custom, null, attachment, ext);
    }

    /**
     * P2P message from one account to another. The sender need not be online (the backend sends
     * as its notify account). The receiver gets it now if online, else at its next login.
     */
    private static int sendMessage(String from, String to, MsgTypeEnum type, String content, MsgAttachment attachment, Map<String, Object> ext) {
        IMMessageImpl sent = new IMMessageImpl();
        sent.sessionId = to;
        sent.sessionType = SessionTypeEnum.P2P;
        sent.msgType = type;
        sent.content = content;
        sent.attachment = attachment;
        sent.remoteExtension = ext;
        sent.fromAccount = from;
        sent.fromNick = nameOf(from);
        return deliver(sent);
    }

    /**
     * P2P message sent by a logged-in client (the app's MsgService.sendMessage): the server sets
     * the sender, then handles it like any other; the sender's history keeps the message itself.
     */
    public static synchronized int sendMessage(Client client, IMMessageImpl sent) {
        String from = online.get(client);
        if (from == null) {
            return CODE_AUTH_FAILED;
        }
        sent.fromAccount = from;
        sent.fromNick = nameOf(from);
        return deliver(sent);
    }

    /** accid's recent contact for contactId (a copy), or null when they have no conversation. */
    public static synchronized RecentContact recentContact(String accid, String contactId) {
        RecentContactImpl r = accid != null && recents.containsKey(accid) ? recents.get(accid).get(contactId) : null;
        return r != null ? r.copy() : null;
    }

    private static int deliver(IMMessageImpl sent) {
        String from = sent.fromAccount;
        String to = sent.sessionId;
        if (!tokens.containsKey(to)) {
            return CODE_NOT_FOUND;
        }
        if (blacklistOf(to).contains(from)) {
            return CODE_IN_BLACKLIST;
        }
        if (sent.status == MsgStatusEnum.sending) {
            sent.status = MsgStatusEnum.success;
        }
        historyOf(from, to).add(sent);
        recentOf(from, to).update(sent);

        IMMessageImpl got = copy(sent, new IMMessageImpl(), from);
        boolean open = from.equals(chatting.get(to));
        got.status = open ? MsgStatusEnum.read : MsgStatusEnum.unread;
        historyOf(to, from).add(got);
        RecentContactImpl recent = recentOf(to, from);
        recent.update(got);
        if (!open) {
            recent.unreadCount++;
        }
        List<Client> receivers = clientsOf(to);
        if (receivers.isEmpty()) {
            offlineOf(to).add(got);
        }
        for (Client c : receivers) {
            c.onMessage(got, recent.copy());
        }
        return CODE_SUCCESS;
    }

    /** Custom notification to an online account (not stored; nobody online, nobody gets it). */
    public static synchronized int sendCustomNotification(String from, String to, String content, String apnsText, Map<String, Object> pushPayload) {
        if (!tokens.containsKey(to)) {
            return CODE_NOT_FOUND;
        }
        if (blacklistOf(to).contains(from)) {
            return CODE_IN_BLACKLIST;
        }
        for (Client c : clientsOf(to)) {
            CustomNotification n = new CustomNotification();
            n.setSessionId(from);
            n.setSessionType(SessionTypeEnum.P2P);
            n.setFromAccount(from);
            n.setContent(content);
            n.setApnsText(apnsText);
            n.setPushPayload(jsonCopy(pushPayload));
            c.onCustomNotification(n);
        }
        return CODE_SUCCESS;
    }

    // ---- called by the clients ----

    public static synchronized int login(Client client, String accid, String token) {
        if (accid == null || token == null || !token.equals(tokens.get(accid))) {
            return CODE_AUTH_FAILED;
        }
        drop(client);
        for (Client other : clientsOf(accid)) {
            drop(other);
            other.onStatus(StatusCode.KICK_BY_OTHER_CLIENT);
        }
        online.put(client, accid);
        return CODE_SUCCESS;
    }

    /** Hands a client that has just logged in the messages that arrived while its account was offline. */
    public static synchronized void syncOffline(Client client) {
        String accid = online.get(client);
        List<IMMessage> queued = accid != null ? offline.remove(accid) : null;
        if (queued != null) {
            for (IMMessage m : queued) {
                client.onMessage(m, recentOf(accid, m.getSessionId()).copy());
            }
        }
    }

    public static synchronized void logout(Client client) {
        drop(client);
    }

    public static synchronized int enterChatRoom(Client client, String roomId) {
        String accid = online.get(client);
        if (accid == null) {
            return CODE_AUTH_FAILED;
        }
        Room room = rooms.get(roomId);
        if (room == null) {
            return CODE_NOT_FOUND;
        }
        room.members.add(accid);
        return CODE_SUCCESS;
    }

    public static synchronized void exitChatRoom(Client client, String roomId) {
        String accid = online.get(client);
        Room room = rooms.get(roomId);
        if (accid != null && room != null) {
            room.members.remove(accid);
        }
    }

    /** Stores the message and hands a copy to every other member's clients. */
    public static synchronized int sendChatRoomMessage(Client client, ChatRoomMessage message) {
        String accid = online.get(client);
        if (accid == null) {
            return CODE_AUTH_FAILED;
        }
        ChatRoomMessageImpl sent = (ChatRoomMessageImpl) message;
        Room room = rooms.get(sent.sessionId);
        if (room == null || !room.members.contains(accid)) {
            return CODE_NOT_FOUND;
        }
        if (room.muted.contains(accid)) {
            return CODE_CHATROOM_MUTED;
        }
        sent.fromAccount = accid;
        sent.fromNick = nameOf(accid);
        room.messages.add(sent);
        for (Map.Entry<Client, String> e : new ArrayList<>(online.entrySet())) {
            if (!accid.equals(e.getValue()) && room.members.contains(e.getValue())) {
                e.getKey().onChatRoomMessage(copy(sent, new ChatRoomMessageImpl(), sent.sessionId));
            }
        }
        return CODE_SUCCESS;
    }

    public static synchronized int updateUserInfo(String accid, Map<UserInfoFieldEnum, Object> fields) {
        if (accid == null || !users.containsKey(accid)) {
            return CODE_AUTH_FAILED;
        }
        users.get(accid).putAll(fields);
        NimUserInfo info = userInfo(accid);
        for (Client c : clientsOf(accid)) {
            c.onUserInfoUpdate(info);
        }
        return CODE_SUCCESS;
    }

    public static synchronized int setBlacklisted(String accid, String other, boolean black) {
        if (accid == null) {
            return CODE_AUTH_FAILED;
        }
        if (black) {
            blacklistOf(accid).add(other);
        } else {
            blacklistOf(accid).remove(other);
        }
        return CODE_SUCCESS;
    }

    /** Marks contactId as the open conversation of accid; returns its recent contact if that had unread messages, now read. */
    public static synchronized RecentContact setChattingAccount(String accid, String contactId) {
        if (accid == null) {
            return null;
        }
        chatting.put(accid, contactId);
        RecentContactImpl r = recents.containsKey(accid) ? recents.get(accid).get(contactId) : null;
        if (r == null || r.unreadCount == 0) {
            return null;
        }
        r.unreadCount = 0;
        r.msgStatus = MsgStatusEnum.read;
        for (IMMessage m : historyOf(accid, contactId)) {
            ((IMMessageImpl) m).status = MsgStatusEnum.read;
        }
        return r.copy();
    }

    public static synchronized boolean isChatting(String accid, String contactId) {
        return accid != null && contactId.equals(chatting.get(accid));
    }

    public static synchronized void deleteRecentContact(String accid, String contactId) {
        if (recents.containsKey(accid)) {
            recents.get(accid).remove(contactId);
        }
    }

    public static synchronized void clearHistory(String accid, String contactId) {
        historyOf(accid, contactId).clear();
    }

    // ---- internals ----

    private static void drop(Client client) {
        String accid = online.remove(client);
        if (accid != null && clientsOf(accid).isEmpty()) {
            for (Room room : rooms.values()) {
                room.members.remove(accid);
            }
        }
    }

    private static List<Client> clientsOf(String accid) {
        List<Client> list = new ArrayList<>();
        for (Map.Entry<Client, String> e : online.entrySet()) {
            if (e.getValue().equals(accid)) {
                list.add(e.getKey());
            }
        }
        return list;
    }

    private static String nameOf(String accid) {
        Map<UserInfoFieldEnum, Object> fields = users.get(accid);
        return fields != null ? (String) fields.get(UserInfoFieldEnum.Name) : null;
    }

    private static List<IMMessage> historyOf(String accid, String contactId) {
        if (!histories.containsKey(accid)) {
            histories.put(accid, new HashMap<String, List<IMMessage>>());
        }
        Map<String, List<IMMessage>> byContact = histories.get(accid);
        if (!byContact.containsKey(contactId)) {
            byContact.put(contactId, new ArrayList<IMMessage>());
        }
        return byContact.get(contactId);
    }

    private static RecentContactImpl recentOf(String accid, String contactId) {
        if (!recents.containsKey(accid)) {
            recents.put(accid, new HashMap<String, RecentContactImpl>());
        }
        Map<String, RecentContactImpl> byContact = recents.get(accid);
        if (!byContact.containsKey(contactId)) {
            RecentContactImpl r = new RecentContactImpl();
            r.contactId = contactId;
            byContact.put(contactId, r);
        }
        return byContact.get(contactId);
    }

    private static List<IMMessage> offlineOf(String accid) {
        if (!offline.containsKey(accid)) {
            offline.put(accid, new ArrayList<IMMessage>());
        }
        return offline.get(accid);
    }

    private static Set<String> blacklistOf(String accid) {
        if (!blacklists.containsKey(accid)) {
            blacklists.put(accid, new HashSet<String>());
        }
        return blacklists.get(accid);
    }

    /** The receiver's copy of a message, as it would arrive over the wire. */
    private static <M extends IMMessageImpl> M copy(IMMessageImpl src, M dst, String sessionId) {
        dst.uuid = src.uuid;
        dst.sessionId = sessionId;
        dst.sessionType = src.sessionType;
        dst.msgType = src.msgType;
        dst.content = src.content;
        dst.fromAccount = src.fromAccount;
        dst.fromNick = src.fromNick;
        dst.time = src.time;
        dst.direct = MsgDirectionEnum.In;
        dst.status = MsgStatusEnum.unread;
        dst.remoteExtension = jsonCopy(src.remoteExtension);
        MsgAttachmentParser parser = ((MsgServiceImpl) LocalClient.get().getService(MsgService.class)).getParser();
        dst.attachment = src.attachment != null && parser != null ? parser.parse(src.attachment.toJson(true)) : src.attachment;
        return dst;
    }

    private static Map<String, Object> jsonCopy(Map<String, Object> map) {
        if (map == null) {
            return null;
        }
        try {
            return toMap(new JSONObject(new JSONObject(map).toString()));
        } catch (JSONException e) {
            throw new IllegalArgumentException("extension is not JSON: " + map, e);
        }
    }

    private static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, fromJson(json.get(key)));
        }
        return map;
    }

    private static Object fromJson(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    /**
     * A client driven by a test or by the backend stand-in: another account in the same process.
     * It records everything it is given; its sends go through the server like the app's.
     */
    public static class Peer implements Client {
        public final String account;
        public final List<ChatRoomMessage> chatRoomMessages = Collections.synchronizedList(new ArrayList<ChatRoomMessage>());
        public final List<IMMessage> messages = Collections.synchronizedList(new ArrayList<IMMessage>());
        public final List<CustomNotification> notifications = Collections.synchronizedList(new ArrayList<CustomNotification>());
        public final List<StatusCode> statuses = Collections.synchronizedList(new ArrayList<StatusCode>());
        public final List<NimUserInfo> userInfoUpdates = Collections.synchronizedList(new ArrayList<NimUserInfo>());

        Peer(String account) {
            this.account = account;
        }

        public int enterChatRoom(String roomId) {
            return NimServer.enterChatRoom(this, roomId);
        }

        public void exitChatRoom(String roomId) {
            NimServer.exitChatRoom(this, roomId);
        }

        /** Build the message with ChatRoomMessageBuilder; the server sets this peer as its sender. */
        public int sendChatRoomMessage(ChatRoomMessage message) {
            return NimServer.sendChatRoomMessage(this, message);
        }

        public int sendText(String to, String text, Map<String, Object> ext) {
            return NimServer.sendText(account, to, text, ext);
        }

        public int sendCustom(String to, MsgAttachment attachment, Map<String, Object> ext) {
            return NimServer.sendCustom(account, to, attachment, ext);
        }

        public int sendCustomNotification(String to, String content, String apnsText, Map<String, Object> pushPayload) {
            return NimServer.sendCustomNotification(account, to, content, apnsText, pushPayload);
        }

        public void logout() {
            NimServer.logout(this);
        }

        @Override
        public void onStatus(StatusCode code) {
            statuses.add(code);
        }

        @Override
        public void onChatRoomMessage(ChatRoomMessage message) {
            chatRoomMessages.add(message);
        }

        @Override
        public void onMessage(IMMessage message, RecentContact recent) {
            messages.add(message);
        }

        @Override
        public void onCustomNotification(CustomNotification notification) {
            notifications.add(notification);
        }

        @Override
        public void onUserInfoUpdate(NimUserInfo info) {
            userInfoUpdates.add(info);
        }
    }
}

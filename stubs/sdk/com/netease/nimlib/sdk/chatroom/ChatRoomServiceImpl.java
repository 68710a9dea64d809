/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): ChatRoomService and
 * ChatRoomServiceObserver for this client, backed by NimServer. */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LocalClient;
import com.netease.nimlib.sdk.NimFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ObserverList;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import java.util.Collections;
import java.util.List;

public class ChatRoomServiceImpl implements ChatRoomService, ChatRoomServiceObserver {
    private final LocalClient client;
    private final ObserverList<List<ChatRoomMessage>> receive = new ObserverList<>();

    public ChatRoomServiceImpl(LocalClient client) {
        this.client = client;
    }

    public void deliver(ChatRoomMessage message) {
        receive.fire(Collections.singletonList(message));
    }

    @Override
    public InvocationFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        NimFuture<EnterChatRoomResultData> future = new NimFuture<>();
        // The room check is finished, and the future already settled, before this method returns,
        // unlike the SDK, where entering a room is a network request whose answer comes after the
        // call has returned.
        int code = NimServer.enterChatRoom(client, data.getRoomId());
        if (code == NimServer.CODE_SUCCESS) {
            future.success(new EnterChatRoomResultData(data.getRoomId()));
        } else {
            future.failed(code);
        }
        return future;
    }

    @Override
    public void exitChatRoom(String roomId) {
        NimServer.exitChatRoom(client, roomId);
    }

    @Override
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        NimFuture<Void> future = new NimFuture<>();
        int code = NimServer.sendChatRoomMessage(client, message);
        if (code == NimServer.CODE_SUCCESS) {
            future.success(null);
        } else {
            future.failed(code);
        }
        return future;
    }

    @Override
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        receive.register(observer, register);
    }
}

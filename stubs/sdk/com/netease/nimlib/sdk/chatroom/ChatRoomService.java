/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): chat rooms for this client.
 * Rooms are made by the app's backend (NimServer.createChatRoom); entering an unknown room fails
 * with 404. */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

public interface ChatRoomService {
    InvocationFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data);

    void exitChatRoom(String roomId);

    /** Reaches every other member of the room; the sender does not get its own message back. */
    InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend);
}

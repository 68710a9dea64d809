/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): builds outgoing chat-room
 * messages from the logged-in account. */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.LocalClient;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageImpl;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class ChatRoomMessageBuilder {
    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        ChatRoomMessageImpl message = create(roomId, MsgTypeEnum.text);
        message.content = text;
        return message;
    }

    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        ChatRoomMessageImpl message = create(roomId, MsgTypeEnum.custom);
        message.attachment = attachment;
        return message;
    }

    private static ChatRoomMessageImpl create(String roomId, MsgTypeEnum type) {
        ChatRoomMessageImpl message = new ChatRoomMessageImpl();
        message.sessionId = roomId;
        message.sessionType = SessionTypeEnum.ChatRoom;
        message.msgType = type;
        message.fromAccount = LocalClient.get().getAccount();
        return message;
    }
}

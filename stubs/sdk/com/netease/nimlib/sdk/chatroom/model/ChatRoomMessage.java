/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): a message in a chat room
 * (session id = room id). */
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ChatRoomMessage extends IMMessage {
}

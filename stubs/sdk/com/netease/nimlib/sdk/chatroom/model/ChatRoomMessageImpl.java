/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): the one ChatRoomMessage
 * implementation. */
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.model.IMMessageImpl;

public class ChatRoomMessageImpl extends IMMessageImpl implements ChatRoomMessage {
}

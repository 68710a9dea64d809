/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): builds the messages this
 * client sends (direction Out, status sending until MsgService.sendMessage settles it). */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.IMMessageImpl;

public class MessageBuilder {
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        IMMessageImpl message = outgoing(sessionId, sessionType, MsgTypeEnum.text);
        message.content = text;
        return message;
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        IMMessageImpl message = outgoing(sessionId, sessionType, MsgTypeEnum.custom);
        message.attachment = attachment;
        return message;
    }

    /** A message that is never sent, only used as the anchor of a history query at the given time. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        IMMessageImpl message = outgoing(sessionId, sessionType, MsgTypeEnum.text);
        message.uuid = "";
        message.time = time;
        return message;
    }

    private static IMMessageImpl outgoing(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum type) {
        IMMessageImpl message = new IMMessageImpl();
        message.sessionId = sessionId;
        message.sessionType = sessionType;
        message.msgType = type;
        message.direct = MsgDirectionEnum.Out;
        message.status = MsgStatusEnum.sending;
        return message;
    }
}

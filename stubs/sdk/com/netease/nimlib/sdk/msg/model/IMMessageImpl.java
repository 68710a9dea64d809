/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): the one IMMessage
 * implementation; NimServer fills the fields. */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;
import java.util.UUID;

public class IMMessageImpl implements IMMessage {
    public String uuid = UUID.randomUUID().toString();
    public String sessionId;
    public SessionTypeEnum sessionType;
    public String fromAccount;
    public String fromNick;
    public MsgTypeEnum msgType;
    /**
     * A new message starts as read and outgoing unless a caller sets these fields; the real SDK
     * gives a message it is sending the sending status until the server answers.
     */
    public MsgStatusEnum status = MsgStatusEnum.read;
    public MsgDirectionEnum direct = MsgDirectionEnum.Out;
    public String content;
    public MsgAttachment attachment;
    public Map<String, Object> remoteExtension;
    public long time = System.currentTimeMillis();

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public String getFromNick() {
        return fromNick;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    @Override
    public String toString() {
        return "IMMessage{" + sessionType + " " + sessionId + " from " + fromAccount + " " + msgType + " "
                + (attachment != null ? attachment.toJson(false) : content) + " ext " + remoteExtension + "}";
    }
}

/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): the RecentContact that
 * NimServer keeps per account; callers get copies. */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;

public class RecentContactImpl implements RecentContact {
    public String contactId;
    public String fromAccount;
    public String fromNick;
    public SessionTypeEnum sessionType = SessionTypeEnum.P2P;
    public String recentMessageId;
    public MsgTypeEnum msgType;
    public MsgStatusEnum msgStatus;
    public int unreadCount;
    public String content;
    public long time;
    public MsgAttachment attachment;
    public long tag;
    public Map<String, Object> extension;

    /** Sets the fields from the conversation's latest message. */
    public void update(IMMessage message) {
        fromAccount = message.getFromAccount();
        fromNick = message.getFromNick();
        recentMessageId = message.getUuid();
        msgType = message.getMsgType();
        msgStatus = message.getStatus();
        content = message.getContent();
        attachment = message.getAttachment();
        time = ((IMMessageImpl) message).time;
    }

    public RecentContactImpl copy() {
        RecentContactImpl c = new RecentContactImpl();
        c.contactId = contactId;
        c.fromAccount = fromAccount;
        c.fromNick = fromNick;
        c.sessionType = sessionType;
        c.recentMessageId = recentMessageId;
        c.msgType = msgType;
        c.msgStatus = msgStatus;
        c.unreadCount = unreadCount;
        c.content = content;
        c.time = time;
        c.attachment = attachment;
        c.tag = tag;
        c.extension = extension;
        return c;
    }

    @Override
    public String getContactId() {
        return contactId;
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
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getRecentMessageId() {
        return recentMessageId;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return msgStatus;
    }

    @Override
    public void setMsgStatus(MsgStatusEnum msgStatus) {
        this.msgStatus = msgStatus;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public void setTag(long tag) {
        this.tag = tag;
    }

    @Override
    public long getTag() {
        return tag;
    }

    @Override
    public Map<String, Object> getExtension() {
        return extension;
    }

    @Override
    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }
}

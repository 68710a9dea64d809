/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): state of a message: read or
 * unread for a received one; sending, then success or fail for one this client sends. */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    sending,
    success,
    fail,
    unread,
    read
}

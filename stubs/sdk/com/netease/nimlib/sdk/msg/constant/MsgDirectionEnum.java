/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): whether a message was sent
 * (Out) or received (In) by this account. */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out,
    In
}

/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): message kinds. */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text,
    custom
}

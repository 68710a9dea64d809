/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): the login status of this
 * client. */
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN(0),
    LOGINING(1),
    LOGINED(2),
    KICKOUT(3),
    KICK_BY_OTHER_CLIENT(4),
    FORBIDDEN(5),
    PWD_ERROR(6);

    private final int value;

    StatusCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

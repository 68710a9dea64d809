/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): editable user profile
 * fields. */
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    Name,
    AVATAR,
    GENDER
}

/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): team profile fields (the
 * stand-in has no teams). */
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    ICON
}

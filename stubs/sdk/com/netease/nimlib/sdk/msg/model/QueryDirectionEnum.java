/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): which side of the anchor a
 * history query reads. */
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    /** Messages older than the anchor. */
    QUERY_OLD,
    /** Messages newer than the anchor. */
    QUERY_NEW
}

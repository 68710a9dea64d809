/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): the app's decoder that
 * turns an attachment's JSON back into an object on receipt. */
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}

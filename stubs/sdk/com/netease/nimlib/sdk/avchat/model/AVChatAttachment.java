/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): attachment of an
 * audio/video call record. The stand-in has no calls, so nothing makes one. */
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class AVChatAttachment implements MsgAttachment {
}

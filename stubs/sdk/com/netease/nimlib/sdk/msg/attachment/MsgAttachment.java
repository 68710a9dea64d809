/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): the body of a custom
 * message; toJson gives the text that crosses the server. */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}

/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): the app's texts for status-
 * bar notifications; null means the default text. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MessageNotifierCustomization {
    String makeNotifyContent(String nick, IMMessage message);

    String makeTicker(String nick, IMMessage message);
}

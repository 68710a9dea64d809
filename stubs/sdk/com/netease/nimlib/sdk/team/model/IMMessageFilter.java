/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): the app's filter; an
 * incoming message it ignores never reaches the app. */
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface IMMessageFilter {
    boolean shouldIgnore(IMMessage message);
}

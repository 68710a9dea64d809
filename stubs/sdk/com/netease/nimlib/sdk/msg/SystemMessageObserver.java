/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): unread count of system
 * messages (friend requests and the like; the stand-in has none). */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;

public interface SystemMessageObserver {
    void observeUnreadCountChange(Observer<Integer> observer, boolean register);
}

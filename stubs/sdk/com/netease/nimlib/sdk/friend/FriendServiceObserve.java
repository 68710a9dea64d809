/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): changes of the logged-in
 * account's blacklist. */
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;

public interface FriendServiceObserve {
    void observeBlackListChangedNotify(Observer<BlackListChangedNotify> observer, boolean register);
}

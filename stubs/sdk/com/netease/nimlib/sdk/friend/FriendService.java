/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): the logged-in account's
 * blacklist (a blacklisted account's P2P messages and notifications to this account are refused). */
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;

public interface FriendService {
    InvocationFuture<Void> addToBlackList(String account);

    InvocationFuture<Void> removeFromBlackList(String account);
}

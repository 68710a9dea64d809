/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): FriendService and
 * FriendServiceObserve for this client, backed by NimServer. A successful change is also reported
 * to the blacklist observers. */
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LocalClient;
import com.netease.nimlib.sdk.NimFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ObserverList;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;

import java.util.Collections;
import java.util.List;

public class FriendServiceImpl implements FriendService, FriendServiceObserve {
    private final LocalClient client;
    private final ObserverList<BlackListChangedNotify> blacklist = new ObserverList<>();

    public FriendServiceImpl(LocalClient client) {
        this.client = client;
    }

    @Override
    public InvocationFuture<Void> addToBlackList(String account) {
        // The server change is made and the observers' event is fired before the future is
        // returned, unlike the SDK, whose blacklist request completes over the network after the
        // call returns.
        return result(NimServer.setBlacklisted(client.getAccount(), account, true), account, true);
    }

    @Override
    public InvocationFuture<Void> removeFromBlackList(String account) {
        return result(NimServer.setBlacklisted(client.getAccount(), account, false), account, false);
    }

    @Override
    public void observeBlackListChangedNotify(Observer<BlackListChangedNotify> observer, boolean register) {
        blacklist.register(observer, register);
    }

    private InvocationFuture<Void> result(int code, String account, boolean added) {
        NimFuture<Void> future = new NimFuture<>();
        if (code == NimServer.CODE_SUCCESS) {
            List<String> changed = Collections.singletonList(account);
            List<String> none = Collections.emptyList();
            blacklist.fire(added ? new BlackListChangedNotify(changed, none) : new BlackListChangedNotify(none, changed));
            future.success(null);
        } else {
            future.failed(code);
        }
        return future;
    }
}

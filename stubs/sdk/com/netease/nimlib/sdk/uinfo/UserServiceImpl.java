/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): UserService and
 * UserServiceObserve for this client, backed by NimServer, with the client's local copy of the
 * profiles it has fetched or been told about. */
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LocalClient;
import com.netease.nimlib.sdk.NimFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ObserverList;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserServiceImpl implements UserService, UserServiceObserve {
    private final LocalClient client;
    private final ObserverList<List<NimUserInfo>> updates = new ObserverList<>();
    private final Map<String, NimUserInfo> local = new ConcurrentHashMap<>();

    public UserServiceImpl(LocalClient client) {
        this.client = client;
    }

    public void deliver(NimUserInfo info) {
        local.put(info.getAccount(), info);
        updates.fire(Collections.singletonList(info));
    }

    @Override
    public NimUserInfo getUserInfo(String account) {
        return account != null ? local.get(account) : null;
    }

    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        // The future is completed before it is returned, with no network round trip, whereas the
        // real SDK's fetch completes later.
        NimFuture<List<NimUserInfo>> future = new NimFuture<>();
        if (client.getAccount() == null) {
            future.failed(NimServer.CODE_AUTH_FAILED);
            return future;
        }
        List<NimUserInfo> result = new ArrayList<>();
        for (String account : accounts) {
            NimUserInfo info = NimServer.userInfo(account);
            if (info != null) {
                local.put(account, info);
                result.add(info);
            }
        }
        future.success(result);
        return future;
    }

    @Override
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        NimFuture<Void> future = new NimFuture<>();
        int code = NimServer.updateUserInfo(client.getAccount(), fields);
        if (code == NimServer.CODE_SUCCESS) {
            future.success(null);
        } else {
            future.failed(code);
        }
        return future;
    }

    @Override
    public void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register) {
        updates.register(observer, register);
    }
}

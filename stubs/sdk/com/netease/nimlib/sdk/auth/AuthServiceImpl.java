/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): AuthService and
 * AuthServiceObserver for this client. A login runs later on the main thread (so observers
 * registered right after NIMClient.init see all of it): status LOGINING, the server check, then
 * LOGINED with BEGIN_SYNC, the messages that arrived while offline, SYNC_COMPLETED and the
 * callback; or UNLOGIN and onFailed(code). An automatic login (NIMClient.init with a LoginInfo)
 * that the server refuses ends in PWD_ERROR instead. */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LocalClient;
import com.netease.nimlib.sdk.NimFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ObserverList;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

public class AuthServiceImpl implements AuthService, AuthServiceObserver {
    private final LocalClient client;
    private final ObserverList<StatusCode> status = new ObserverList<>();
    private final ObserverList<LoginSyncStatus> sync = new ObserverList<>();

    public AuthServiceImpl(LocalClient client) {
        this.client = client;
    }

    public void fireStatus(StatusCode code) {
        status.fire(code);
    }

    @Override
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        return login(info, false);
    }

    public InvocationFuture<LoginInfo> login(final LoginInfo info, final boolean auto) {
        final NimFuture<LoginInfo> future = new NimFuture<>();
        NimServer.runOnMain(new Runnable() {
            @Override
            public void run() {
                client.setStatus(StatusCode.LOGINING);
                int code = NimServer.login(client, info.getAccount(), info.getToken());
                if (code == NimServer.CODE_SUCCESS) {
                    client.setAccount(info.getAccount());
                    client.setStatus(StatusCode.LOGINED);
                    sync.fire(LoginSyncStatus.BEGIN_SYNC);
                    NimServer.syncOffline(client);
                    sync.fire(LoginSyncStatus.SYNC_COMPLETED);
                    future.success(info);
                } else {
                    client.setStatus(auto ? StatusCode.PWD_ERROR : StatusCode.UNLOGIN);
                    future.failed(code);
                }
            }
        });
        return future;
    }

    @Override
    public void logout() {
        NimServer.logout(client);
        client.setAccount(null);
        client.setStatus(StatusCode.UNLOGIN);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        status.register(observer, register);
    }

    @Override
    public void observeLoginSyncDataStatus(Observer<LoginSyncStatus> observer, boolean register) {
        sync.register(observer, register);
    }
}

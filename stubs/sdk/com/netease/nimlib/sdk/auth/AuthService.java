/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): login and logout of this
 * client. */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {
    /** Fails with NimServer.CODE_AUTH_FAILED (302) unless the pair was registered with NimServer. */
    InvocationFuture<LoginInfo> login(LoginInfo info);

    void logout();
}

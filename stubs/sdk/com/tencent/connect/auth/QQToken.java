/* Stand-in for the Tencent QQ Connect SDK (not served): the session of a QQ sign-in. Not the vendor's code. */
package com.tencent.connect.auth;

import android.text.TextUtils;

public class QQToken {
    private final String appId;
    private String openId;
    private String accessToken;
    /** Expiry as epoch milliseconds, 0 if unknown. */
    private long expireTime;
    private int authSource;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAuthSource(int authSource) {
        this.authSource = authSource;
    }

    public void setAccessToken(String accessToken, String expiresInSeconds) {
        this.accessToken = accessToken;
        this.expireTime = System.currentTimeMillis() + Long.parseLong(expiresInSeconds) * 1000L;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(accessToken) && System.currentTimeMillis() < expireTime;
    }
}

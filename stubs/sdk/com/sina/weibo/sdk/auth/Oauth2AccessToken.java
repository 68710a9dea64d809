/* Stand-in for the Sina Weibo SDK (not served): the access token of a Weibo sign-in, read from the Bundle
 * WeiboAuthListener.onComplete gets. Not the vendor's code. */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
    public static final String KEY_UID = "uid";
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_EXPIRES_IN = "expires_in";

    private String uid;
    private String token;
    /** Expiry as epoch milliseconds, 0 if unknown. */
    private long expiresTime;

    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        accessToken.uid = bundle.getString(KEY_UID);
        accessToken.token = bundle.getString(KEY_ACCESS_TOKEN);
        String expiresIn = bundle.getString(KEY_EXPIRES_IN);
        if (!TextUtils.isEmpty(expiresIn)) {
            try {
                accessToken.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
            } catch (NumberFormatException ignored) {
                accessToken.expiresTime = 0;
            }
        }
        return accessToken;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && expiresTime != 0 && System.currentTimeMillis() < expiresTime;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }
}
